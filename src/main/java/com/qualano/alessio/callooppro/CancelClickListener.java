/*
 * Closes the dialog it is set on and touches nothing on the activity, so the video stays locked
 * and the key count is unchanged.
 */
package com.qualano.alessio.callooppro;

import android.content.DialogInterface;

/**
 * Closes the use-a-key dialog without spending a key.
 */
class CancelClickListener implements DialogInterface.OnClickListener {
    final DisplayScreenPagerActivity activity;

    CancelClickListener(DisplayScreenPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
