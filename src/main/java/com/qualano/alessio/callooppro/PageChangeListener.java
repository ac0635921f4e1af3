package com.qualano.alessio.callooppro;

import android.support.v4.view.ViewPager;

/**
 * On a new page: its buttons and heart, the old page stopped and the new one playing.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    final DisplayScreenPagerActivity activity;

    PageChangeListener(DisplayScreenPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        DisplayScreenPagerActivity.ScreenViewer oldPage = activity.pagerAdapter.getFragment(activity.position);
        activity.setCurrentPosition(position);
        if (oldPage != null) {
            oldPage.stopPlayback();
        }
        activity.pagerAdapter.getFragment(position).onVisible(activity);
    }
}
