/*
 * Click handler that MainActivity attaches to its contact calloops view in initViews; each click
 * starts ContactsCalloopsActivity, building the intent with the application context and starting
 * it from the activity.
 */
package com.qualano.alessio.callooppro.util;

import android.content.Intent;
import android.view.View;

import com.qualano.alessio.callooppro.ContactsCalloopsActivity;

class ContactsClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    ContactsClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity.getApplicationContext(), ContactsCalloopsActivity.class);
        this.activity.startActivity(intent);
    }
}
