package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.view.View;

import com.qualano.alessio.callooppro.util.ImageUrls;

/**
 * Adds the screen's video to the favorites, or removes it when it is one; the heart follows.
 */
class FavoriteClickListener implements View.OnClickListener {
    final DisplayScreenActivity activity;
    final Activity context;

    FavoriteClickListener(DisplayScreenActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        if (ImageUrls.isFavorite(context, activity.call)) {
            ImageUrls.removeFavorite(context, activity.call);
        } else {
            ImageUrls.addFavorite(context, activity.call);
        }
        activity.updateFavoriteIcon();
    }
}
