package com.qualano.alessio.callooppro;

import android.view.View;
import android.widget.ProgressBar;

/**
 * Shows a page's buffering on its progress bar and hides its loading screen once it plays.
 */
class PlaybackProgressListener implements VideoPlayer.PlaybackListener {
    final DisplayScreenPagerActivity.ScreenViewer fragment;
    final ProgressBar progressBar;

    PlaybackProgressListener(DisplayScreenPagerActivity.ScreenViewer fragment, ProgressBar progressBar) {
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    public void onProgress(int percent) {
        progressBar.setProgress(percent);
    }

    @Override
    public void onStarted() {
        fragment.loadingScreen.setVisibility(View.GONE);
    }
}
