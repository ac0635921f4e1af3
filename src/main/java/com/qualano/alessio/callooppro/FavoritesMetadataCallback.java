/*
 * Handles the callprofavorites query result: an empty result shows a toast, otherwise the first
 * match's id is opened read-only and the outcome goes to ContentsSuccessListener or
 * ContentsFailureListener.
 */
package com.qualano.alessio.callooppro;

import android.os.ParcelFileDescriptor;
import android.widget.Toast;

class FavoritesMetadataCallback implements b.c.a.a.h.e_2<com.google.android.gms.drive.m> {
    final FavoritesFileCallback parent;

    FavoritesMetadataCallback(FavoritesFileCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.google.android.gms.drive.m results) {
        // A zero count takes this branch, which keeps get(0) below from running on an empty result.
        if (results.getCount() == 0) {
            Toast.makeText(parent.activity, "There are no favorites saved in your Drive account!",
                    Toast.LENGTH_SHORT).show();
        } else {
            // Only the first match is used when the query returns several.
            com.google.android.gms.drive.e_2  driveId = results.get(0).a().b();
            parent.activity.getDriveClient().a(driveId,ParcelFileDescriptor.MODE_READ_ONLY).a(new ContentsSuccessListener(this)).a(new ContentsFailureListener(this));
        }
        // Released on both branches, after the id has been taken from it.
        results.release();
    }

}
