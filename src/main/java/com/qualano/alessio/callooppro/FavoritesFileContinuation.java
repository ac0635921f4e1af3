/*
 * Continuation that chains the favorites query: it takes the folder from the task passed in at
 * construction, not from folderTask, builds a query whose filter equals callprofavorites, and
 * returns the activity's Drive client query task so later steps run on its result.
 */
package com.qualano.alessio.callooppro;

class FavoritesFileContinuation implements b.c.a.a.h.a_2<com.google.android.gms.drive.f, b.c.a.a.h.h<com.google.android.gms.drive.m>> {
    final FavoritesActivity activity;

    final b.c.a.a.h.h task;

    FavoritesFileContinuation(FavoritesActivity activity, b.c.a.a.h.h task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public b.c.a.a.h.h<com.google.android.gms.drive.m> a(b.c.a.a.h.h<com.google.android.gms.drive.f> folderTask) {
        com.google.android.gms.drive.f file = (com.google.android.gms.drive.f) this.task.b();
        com.google.android.gms.drive.b.c_2.a_2 queryBuilder = new com.google.android.gms.drive.b.c_2.a_2();
        queryBuilder.a(com.google.android.gms.drive.b.b_2.a(com.google.android.gms.drive.b.d_2.a,"callprofavorites"));
        com.google.android.gms.drive.b.c_2 query = queryBuilder.a();
        return activity.getDriveClient().a(file,query);
    }
}
