/*
 * Continuation on the favorites query: with no match it refreshes the activity's favorites at
 * once; otherwise it calls the Drive client with the first match's id, refreshing through
 * FavoritesSuccessListener only if that task succeeds and toasting through
 * FavoritesFailureListener if it fails.
 */
package com.qualano.alessio.callooppro;

class FavoritesQueryContinuation implements b.c.a.a.h.a_2<com.google.android.gms.drive.m,b.c.a.a.h.h<Void>> {
    final FavoritesActivity activity;
    FavoritesQueryContinuation(FavoritesActivity activity) {
        this.activity = activity;
    }

    @Override
    public b.c.a.a.h.h<Void> a(b.c.a.a.h.h<com.google.android.gms.drive.m> queryTask) {
        com.google.android.gms.drive.m results = queryTask.b();
        if (results.getCount() == 0) {
            activity.refreshFavorites();
        } else {
            com.google.android.gms.drive.e_2  driveId = results.get(0).a().b();
            b.c.a.a.h.h<Void> task = activity.getDriveClient().a(driveId);
            task.a(activity,new FavoritesSuccessListener(this));
            task.a(activity,new FavoritesFailureListener(this));
        }
        results.release();
        return null;
    }
}
