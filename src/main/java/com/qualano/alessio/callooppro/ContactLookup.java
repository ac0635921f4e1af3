package com.qualano.alessio.callooppro;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.PhoneLookup;

import com.qualano.alessio.callooppro.contact.ContactEntry;

import java.io.InputStream;

/**
 * Finds the contact of a phone number. Its key is the contact id, the key the calloops are
 * stored under.
 */
class ContactLookup {

    /**
     * Returns null when the number is missing or no contact has it.
     */
    static ContactEntry lookup(ContentResolver resolver, String number) {
        if (number == null || number.isEmpty()) {
            return null;
        }
        Uri uri = Uri.withAppendedPath(PhoneLookup.CONTENT_FILTER_URI, Uri.encode(number));
        Cursor cursor = resolver.query(uri, new String[]{PhoneLookup._ID, PhoneLookup.DISPLAY_NAME},
                null, null, null);
        if (cursor == null) {
            return null;
        }
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            String key = cursor.getString(0);
            InputStream photo = ContactsContract.Contacts.openContactPhotoInputStream(resolver,
                    ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(key)));
            return new ContactEntry(key, cursor.getString(1),
                    photo == null ? null : BitmapFactory.decodeStream(photo));
        } finally {
            cursor.close();
        }
    }
}
