package com.qualano.alessio.callooppro;

/**
 * The tutorial needs nothing done when its last target is shown.
 */
class TutorialSequenceListener implements b.b.a.f.Listener {
    final FavoritesActivity activity;

    TutorialSequenceListener(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSequenceFinish() {
    }
}
