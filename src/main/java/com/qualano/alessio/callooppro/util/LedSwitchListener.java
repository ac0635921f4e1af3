/*
 * Listener for the LED switch set up in initViews. It stores the new checked state through
 * ContactsHelper.setLedEnabled, and initViews reads that state back through isLedEnabled to
 * position the switch.
 */
package com.qualano.alessio.callooppro.util;

import android.content.Context;
import android.widget.CompoundButton;

class LedSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    LedSwitchListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
        	ContactsHelper.setLedEnabled(this.activity.getApplicationContext(), true);
            return;
        }
       	ContactsHelper.setLedEnabled(this.activity.getApplicationContext(), false);
    }
}
