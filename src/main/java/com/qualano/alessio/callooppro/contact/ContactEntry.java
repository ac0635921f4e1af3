package com.qualano.alessio.callooppro.contact;

import android.graphics.Bitmap;

/**
 * A contact as the call screen and the stored calloops know it: its key, name and photo, any of
 * them may be null but the key.
 */
public class ContactEntry {
    public final String key;
    public final String name;
    public final Bitmap photo;

    public ContactEntry(String key, String name, Bitmap photo) {
        this.key = key;
        this.name = name;
        this.photo = photo;
    }
}
