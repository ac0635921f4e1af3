/*
 * Toggles a contact row's selection in memory and shows it on the row's check box; nothing is
 * stored until the delete button acts on the selected items.
 */
package com.qualano.alessio.callooppro;

import android.view.View;
import android.widget.CheckBox;

/**
 * Flips the row's selection and its box.
 */
class ContactItemClickListener implements View.OnClickListener {
    final ContactsCalloopsActivity.ContactAdapter adapter;
    final CheckBox checkBox;
    final ContactLoader.ContactItem item;

    ContactItemClickListener(ContactsCalloopsActivity.ContactAdapter adapter, CheckBox checkBox,
                             ContactLoader.ContactItem item) {
        this.adapter = adapter;
        this.checkBox = checkBox;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The box is set from the item, so the two stay in step.
        item.selected = !item.selected;
        checkBox.setChecked(item.selected);
    }
}
