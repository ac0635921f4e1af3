/*
 * Plays a video file on the in-call surface. Each time the surface is created, it builds a new
 * MediaPlayer, stores it in the activity's mediaPlayer field, points it at the file and starts
 * asynchronous preparation. The attached listeners start looped playback or retry on error.
 * Surface size changes and destruction are ignored.
 */
package com.qualano.alessio.callooppro;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import java.io.File;
import java.io.IOException;

class VideoSurfaceCallback implements SurfaceHolder.Callback {
    final InCallActivity activity;
    final File videoFile;

    VideoSurfaceCallback(InCallActivity activity, File videoFile) {
        this.activity = activity;
        this.videoFile = videoFile;
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // This replaces the activity's player reference; RetryErrorListener releases the failed
        // player before calling this method again.
        activity.mediaPlayer = new MediaPlayer();
        activity.mediaPlayer.setDisplay(surfaceHolder);

        try {
            activity.mediaPlayer.setDataSource(videoFile.getAbsolutePath());

            activity.mediaPlayer.prepareAsync();
            activity.mediaPlayer.setOnPreparedListener(new LoopingPreparedListener(this));
            activity.mediaPlayer.setOnErrorListener(new RetryErrorListener(this));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

    }
}
