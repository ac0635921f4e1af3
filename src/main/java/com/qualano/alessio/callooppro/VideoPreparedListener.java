package com.qualano.alessio.callooppro;

import android.media.MediaPlayer;

/**
 * Makes the single video screen's video loop once it is prepared.
 */
class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final DisplayScreenActivity activity;

    VideoPreparedListener(DisplayScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
    }
}
