/*
 * Retries playback after an error, up to three times, each time releasing the failed player and
 * building a new one on the existing surface. The fourth error stops the keep-alive service,
 * releases the player and finishes the in-call activity. The count lives in the static
 * InCallActivity.playbackErrors, so it is shared across all players.
 */
package com.qualano.alessio.callooppro;

import android.media.MediaPlayer;
import android.view.SurfaceView;

class RetryErrorListener implements MediaPlayer.OnErrorListener {
    final VideoSurfaceCallback callback;

    RetryErrorListener(VideoSurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        InCallActivity.playbackErrors++;

        if (InCallActivity.playbackErrors <= 3) {
            // The surface is already there, so no new surfaceCreated would come: a new player on it.
            mediaPlayer.release();
            callback.surfaceCreated(((SurfaceView) callback.activity.findViewById(R.id.surface_view)).getHolder());
        } else {
            callback.activity.stopKeepAliveService();
            callback.activity.releaseMediaPlayer();
            callback.activity.finish();
        }
        // Returning true marks the error as handled, so MediaPlayer does not go on to call its
        // completion listener.
        return true;
    }
}
