/*
 * On any broadcast it receives, tears the in-call screen down. It stops the keep-alive service,
 * releases the player, cancels and clears the activity's timer if one is set, and finishes the
 * activity while removing its task.
 */
package com.qualano.alessio.callooppro;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class InCallStopReceiver extends BroadcastReceiver {
    final InCallActivity activity;

    InCallStopReceiver(InCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.stopKeepAliveService();
        activity.releaseMediaPlayer();
        if (activity.timer != null) {
            activity.timer.cancel();
            activity.timer = null;
        }
        activity.finishAndRemoveTask();
    }
}
