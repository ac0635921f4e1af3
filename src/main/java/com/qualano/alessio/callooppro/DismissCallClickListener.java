/*
 * Handles a tap on the in-call screen. On Android O and newer it calls answerIncomingCall, on
 * older versions it sends a headset hook; either way it then stops the keep-alive service,
 * releases the player and finishes the activity.
 */
package com.qualano.alessio.callooppro;

import android.os.Build;
import android.view.View;

class DismissCallClickListener implements View.OnClickListener {
    final InCallActivity activity;

    DismissCallClickListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.answerIncomingCall();
        } else {
            activity.sendHeadsetHook(activity.getApplicationContext());
        }

        activity.stopKeepAliveService();
        activity.releaseMediaPlayer();
        activity.finish();
    }
}
