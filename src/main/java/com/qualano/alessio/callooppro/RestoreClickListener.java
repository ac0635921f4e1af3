package com.qualano.alessio.callooppro;

import android.view.View;

/**
 * Replaces the favorites with the copy saved in Drive.
 */
class RestoreClickListener implements View.OnClickListener {
    final FavoritesActivity activity;

    RestoreClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.restoreFavoritesFromDrive();
    }
}
