/*
 * Counts taps on the toolbar title and then opens an alert titled "Device Id" that shows the value
 * from FirebaseInstanceId.b().c() and has a Copy button.
 */
package com.qualano.alessio.callooppro.util;

import android.app.AlertDialog;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;

// shows the device id after the third tap on the toolbar title
class DeviceIdClickListener implements View.OnClickListener {
    final MainActivity activity;
    int clickCount;

    DeviceIdClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
        this.clickCount = 0;
    }

    @Override
    public void onClick(View view) {
        // Taps one and two raise clickCount to 1 and 2. Tap three finds 2, shows the dialog and
        // resets the count to 0, so tap six shows it again.
        if (this.clickCount < 2) {
            ++this.clickCount;
        } else {
        	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this.activity);
            alertDialog.setTitle("Device Id");
            alertDialog.setMessage(FirebaseInstanceId.b().c());
            alertDialog.setPositiveButton("Copy", new CopyDeviceIdListener(this));
            alertDialog.show();
            this.clickCount = 0;
        }
    }
}
