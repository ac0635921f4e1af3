package com.qualano.alessio.callooppro;

/**
 * Added beside FavoritesSuccessListener on the same task; on failure no refresh happens.
 */
class FavoritesFailureListener implements b.c.a.a.h.d_2 {
    final FavoritesQueryContinuation parent;
    FavoritesFailureListener(FavoritesQueryContinuation parent) {
        this.parent = parent;
    }

    @Override
    public void a(Exception e) {

    }
}
