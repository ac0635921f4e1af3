/*
 * Starts the prepared player with looping on, so the video repeats until the player is stopped or
 * released; the stored callback is not read here.
 */
package com.qualano.alessio.callooppro;

import android.media.MediaPlayer;

class LoopingPreparedListener implements MediaPlayer.OnPreparedListener {
    final VideoSurfaceCallback callback;

    LoopingPreparedListener(VideoSurfaceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
    }
}
