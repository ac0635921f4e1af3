package com.qualano.alessio.callooppro;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;

import java.io.IOException;

/**
 * The pager's one player: playing a url releases whatever played before, so only one page plays.
 */
class VideoPlayer {

    interface PlaybackListener {
        void onProgress(int percent);

        void onStarted();
    }

    private static MediaPlayer player;

    /**
     * Plays the url in a loop on the surface; a null surface plays with no picture.
     */
    static void play(Context context, String url, Surface surface, PlaybackListener listener) {
        stop();
        player = new MediaPlayer();
        player.setSurface(surface);
        player.setLooping(true);
        player.setOnBufferingUpdateListener((mediaPlayer, percent) -> listener.onProgress(percent));
        player.setOnPreparedListener(mediaPlayer -> {
            mediaPlayer.start();
            listener.onStarted();
        });
        try {
            player.setDataSource(context, Uri.parse(url));
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    static void stop() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
