package com.qualano.alessio.callooppro;

import android.content.DialogInterface;

import com.qualano.alessio.callooppro.category.Video;

/**
 * Spends a key on the video; when there was one, the video is unlocked and the buttons follow.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final DisplayScreenPagerActivity activity;
    final Video video;

    ConfirmClickListener(DisplayScreenPagerActivity activity, Video video) {
        this.activity = activity;
        this.video = video;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (activity.favorites.consumeKeys(1)) {
            activity.favorites.disableItemLock(video);
            activity.updateButtons();
        }
    }
}
