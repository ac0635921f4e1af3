package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.support.v7.app.o;
import android.view.View;

import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.download.ResourceDownloadTask;

/**
 * Downloads the screen's video and its two images into the default calloop files, which every
 * caller without a calloop of their own gets.
 */
class SetAsClickListener implements View.OnClickListener {
    final Activity activity;
    final View loadingScreen;
    final o context;
    final ResourceDownloadTask.ResourceListener listener;

    SetAsClickListener(Activity activity, View loadingScreen, o context,
                       ResourceDownloadTask.ResourceListener listener) {
        this.activity = activity;
        this.loadingScreen = loadingScreen;
        this.context = context;
        this.listener = listener;
    }

    Video getVideo() {
        return ((DisplayScreenActivity) activity).call;
    }

    @Override
    public void onClick(View view) {
        loadingScreen.setVisibility(View.VISIBLE);
        new ResourceDownloadTask(context, listener, "image", "answer", "decline").execute(getVideo());
    }
}
