package com.qualano.alessio.callooppro;

import android.widget.Toast;

/**
 * Added beside FavoritesSuccessListener on the same task; on failure no refresh happens, and a
 * short toast says the favorites were not uploaded.
 */
class FavoritesFailureListener implements b.c.a.a.h.d_2 {
    final FavoritesQueryContinuation parent;
    FavoritesFailureListener(FavoritesQueryContinuation parent) {
        this.parent = parent;
    }

    @Override
    public void a(Exception e) {
        Toast.makeText(parent.activity, "Error, can't upload your favorites to your Drive account!",
                Toast.LENGTH_SHORT).show();
    }
}
