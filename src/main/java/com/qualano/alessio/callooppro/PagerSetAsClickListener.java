/*
 * Reuses the parent's download into the default calloop files and changes only which video is
 * fetched.
 */
package com.qualano.alessio.callooppro;

import android.support.v7.app.o;
import android.view.View;

import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.download.ResourceDownloadTask;

/**
 * As SetAsClickListener, for the video of the page on screen.
 */
class PagerSetAsClickListener extends SetAsClickListener {

    PagerSetAsClickListener(DisplayScreenPagerActivity activity, View loadingScreen, o context,
                            ResourceDownloadTask.ResourceListener listener) {
        super(activity, loadingScreen, context, listener);
    }

    @Override
    Video getVideo() {
        // Reads the video from the current page's fragment on each click, so it follows swipes
        // made after the listener was built.
        return ((DisplayScreenPagerActivity) activity).pagerAdapter
                .getFragment(DisplayScreenPagerActivity.pager.getCurrentItem()).getCallRecord();
    }
}
