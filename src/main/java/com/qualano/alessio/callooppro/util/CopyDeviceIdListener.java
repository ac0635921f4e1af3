/*
 * Copy button handler for the dialog built by DeviceIdClickListener. It reads the value from
 * FirebaseInstanceId.b().c() again and puts it on the clipboard as plain text labelled "Device
 * id", using the clipboard service of the owner's activity.
 */
package com.qualano.alessio.callooppro.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.google.firebase.iid.FirebaseInstanceId;

class CopyDeviceIdListener implements DialogInterface.OnClickListener {
    final DeviceIdClickListener owner;

    CopyDeviceIdListener(DeviceIdClickListener deviceIdClickListener) {
        this.owner = deviceIdClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
       	((ClipboardManager)this.owner.activity.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("Device id", FirebaseInstanceId.b().c()));
    }
}
