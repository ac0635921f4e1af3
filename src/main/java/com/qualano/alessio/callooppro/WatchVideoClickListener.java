package com.qualano.alessio.callooppro;

import android.view.View;

import com.qualano.alessio.callooppro.category.Video;

/**
 * Locked video with keys enough: asks whether to spend a key on it.
 */
class WatchVideoClickListener implements View.OnClickListener {
    final DisplayScreenPagerActivity activity;
    final Video video;

    WatchVideoClickListener(DisplayScreenPagerActivity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(View view) {
        activity.buildConfirmDialog(video).show();
    }
}
