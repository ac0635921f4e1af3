package com.qualano.alessio.callooppro;

/**
 * Starts the page shown first, once the pager has built it.
 */
class InitialPageRunnable implements Runnable {
    final DisplayScreenPagerActivity activity;

    InitialPageRunnable(DisplayScreenPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.pagerAdapter.getFragment(DisplayScreenPagerActivity.pager.getCurrentItem())
                .onVisible(activity);
    }
}
