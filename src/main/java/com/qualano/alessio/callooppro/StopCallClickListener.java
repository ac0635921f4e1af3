/*
 * Ends the current call through the in-call activity, then stops the keep-alive service, releases
 * the player and finishes the screen. Any exception is logged, and the steps after the failing one
 * are skipped, leaving the screen open.
 */
package com.qualano.alessio.callooppro;

import android.view.View;

class StopCallClickListener implements View.OnClickListener {
    final InCallActivity activity;

    StopCallClickListener(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.endCall(activity.getApplicationContext());

            activity.stopKeepAliveService();
            activity.releaseMediaPlayer();
            activity.finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
