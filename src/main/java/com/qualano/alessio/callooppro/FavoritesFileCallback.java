/*
 * Success callback of a Drive step: it ignores the folder it receives and uses the result of the
 * task given at construction instead, builds a query whose filter equals callprofavorites, and
 * passes that query's result to FavoritesMetadataCallback.
 */
package com.qualano.alessio.callooppro;

class FavoritesFileCallback implements b.c.a.a.h.e_2<com.google.android.gms.drive.f> {
    final FavoritesActivity activity;
    final b.c.a.a.h.h task;

    FavoritesFileCallback(FavoritesActivity activity, b.c.a.a.h.h task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public void a(com.google.android.gms.drive.f folder) {
        // The cast expects the constructor's task to hold a drive.f result.
        com.google.android.gms.drive.f file = (com.google.android.gms.drive.f) this.task.b();
        com.google.android.gms.drive.b.c_2.a_2 queryBuilder = new com.google.android.gms.drive.b.c_2.a_2();
        queryBuilder.a(com.google.android.gms.drive.b.b_2.a(com.google.android.gms.drive.b.d_2.a,"callprofavorites"));
        com.google.android.gms.drive.b.c_2 query = queryBuilder.a();
        activity.getDriveClient().a(file,query).a(new FavoritesMetadataCallback(this));
    }

}
