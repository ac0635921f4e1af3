package com.qualano.alessio.callooppro;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Reads the phone's contacts, by name, for the contacts calloops screen.
 */
class ContactLoader {

    static class ContactItem {
        final String key;
        final String name;
        boolean selected;

        ContactItem(String key, String name, boolean selected) {
            this.key = key;
            this.name = name;
            this.selected = selected;
        }
    }

    /**
     * One item per contact, selected when its key is in selectedIds. A null cursor gives an
     * empty list.
     */
    static List<ContactItem> load(ContentResolver resolver, Set<String> selectedIds) {
        List<ContactItem> items = new ArrayList<>();
        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                null, null, ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        if (cursor == null) {
            return items;
        }
        try {
            while (cursor.moveToNext()) {
                String key = cursor.getString(0);
                items.add(new ContactItem(key, cursor.getString(1), selectedIds.contains(key)));
            }
        } finally {
            cursor.close();
        }
        return items;
    }
}
