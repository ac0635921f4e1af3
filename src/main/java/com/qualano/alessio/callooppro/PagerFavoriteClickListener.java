package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.view.View;

import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.util.ImageUrls;

/**
 * Adds the video on screen to the favorites, or removes it when it is one; the heart follows.
 */
class PagerFavoriteClickListener implements View.OnClickListener {
    final DisplayScreenPagerActivity activity;
    final Activity context;

    PagerFavoriteClickListener(DisplayScreenPagerActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Video video = activity.section.getVideo(activity.position);
        if (ImageUrls.isFavorite(context, video)) {
            ImageUrls.removeFavorite(context, video);
        } else {
            ImageUrls.addFavorite(context, video);
        }
        activity.updateFavoriteIcon();
    }
}
