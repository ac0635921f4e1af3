package com.qualano.alessio.callooppro;

import android.view.View;

/**
 * Saves the favorites to Drive: the old copy goes first, then the list is uploaded.
 */
class SaveClickListener implements View.OnClickListener {
    final FavoritesActivity activity;

    SaveClickListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startDriveTask();
    }
}
