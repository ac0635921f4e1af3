package com.qualano.alessio.callooppro;

import android.support.v7.app.o;
import android.view.View;

import com.qualano.alessio.callooppro.download.ResourceDownloadTask;

/**
 * As SetAsClickListener, for the video of the page on screen.
 */
class PagerSetAsClickListener implements View.OnClickListener {
    final DisplayScreenPagerActivity activity;
    final View loadingScreen;
    final o context;
    final ResourceDownloadTask.ResourceListener listener;

    PagerSetAsClickListener(DisplayScreenPagerActivity activity, View loadingScreen, o context,
                            ResourceDownloadTask.ResourceListener listener) {
        this.activity = activity;
        this.loadingScreen = loadingScreen;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        DisplayScreenPagerActivity.ScreenViewer viewer =
                activity.pagerAdapter.getFragment(DisplayScreenPagerActivity.pager.getCurrentItem());
        loadingScreen.setVisibility(View.VISIBLE);
        new ResourceDownloadTask(context, listener, "image", "answer", "decline")
                .execute(viewer.getCallRecord());
    }
}
