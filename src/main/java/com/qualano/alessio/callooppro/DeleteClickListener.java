/*
 * Walks every row of the contacts adapter and clears the stored calloop files of each selected
 * contact. It then replaces the adapter's rows with a fresh load, so the checks show what remains.
 */
package com.qualano.alessio.callooppro;

import android.content.Context;
import android.view.View;

import com.qualano.alessio.callooppro.contact.ContactEntry;
import com.qualano.alessio.callooppro.util.ContactsHelper;

/**
 * Removes the calloop of every checked contact, then reloads the list.
 */
class DeleteClickListener implements View.OnClickListener {
    final ContactsCalloopsActivity activity;

    DeleteClickListener(ContactsCalloopsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Context context = activity.getApplicationContext();
        for (int i = 0; i < activity.adapter.getCount(); i++) {
            ContactLoader.ContactItem item = activity.adapter.getItem(i);
            if (item.selected) {
                // Only the key and name are known here, so the photo is null.
                ContactsHelper.clearContactFiles(context, new ContactEntry(item.key, item.name, null));
            }
        }
        activity.adapter.clear();
        activity.adapter.addAll(activity.loadContacts());
    }
}
