package com.qualano.alessio.callooppro;

import android.content.Intent;
import android.view.View;

import com.wafflecopter.multicontactpicker.ContactPickerActivity;

/**
 * Opens the contact picker; the picked contacts come back to the pager with request code 5819.
 */
class ContactsClickListener implements View.OnClickListener {
    final DisplayScreenPagerActivity activity;

    ContactsClickListener(DisplayScreenPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivityForResult(new Intent(activity, ContactPickerActivity.class), 5819);
    }
}
