/*
 * Registered on the FavoritesStore in initKeyCounter; it forwards each changed count to
 * updateKeyCount, which refreshes the badge text.
 */
package com.qualano.alessio.callooppro.util;

import com.qualano.alessio.callooppro.FavoritesStore;

class KeyChangeListener
        implements FavoritesStore.KeyCountListener {
    final MainActivity activity;

    KeyChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyCountChanged(int count) {
        activity.updateKeyCount(count);
    }
}
