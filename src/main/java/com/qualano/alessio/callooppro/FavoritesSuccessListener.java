/*
 * Success step of the Drive task set up in FavoritesQueryContinuation; it refreshes that
 * continuation's activity's favorites.
 */
package com.qualano.alessio.callooppro;

class FavoritesSuccessListener implements b.c.a.a.h.e_2<Void> {
    final FavoritesQueryContinuation parent;
    FavoritesSuccessListener(FavoritesQueryContinuation parent) {
        this.parent = parent;
    }

    @Override
    public void a(Void aVoid) {
        parent.activity.refreshFavorites();
    }

}
