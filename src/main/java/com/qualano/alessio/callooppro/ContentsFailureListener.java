package com.qualano.alessio.callooppro;

import android.widget.Toast;

/**
 * Failure path of the Drive restore: only a short toast is shown.
 */
class ContentsFailureListener implements b.c.a.a.h.d_2 {
    final FavoritesMetadataCallback callback;

    ContentsFailureListener(FavoritesMetadataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(Exception e) {
        Toast.makeText(callback.parent.activity, "Error, can't restore your favorites from your Drive account!",
                Toast.LENGTH_SHORT).show();
    }
}
