package com.qualano.alessio.callooppro;

import android.widget.Toast;

/**
 * Handles the query result: an empty result only shows a toast, otherwise only the first match is
 * opened.
 */
class FavoritesMetadataCallback implements b.c.a.a.h.e_2<com.google.android.gms.drive.m> {
    final FavoritesFileCallback parent;

    FavoritesMetadataCallback(FavoritesFileCallback parent) {
        this.parent = parent;
    }

    @Override
    public void a(com.google.android.gms.drive.m metadata_result) {
        // Stopping here on a zero count keeps get(0) below from running on an empty result.
        if (metadata_result.getCount() == 0) {
            Toast.makeText(parent.activity, "There are no favorites saved in your Drive account!",
                    Toast.LENGTH_SHORT).show();
            metadata_result.release();
            return;
        } else {
            com.google.android.gms.drive.e_2  driveId = metadata_result.get(0).a().b();
            // 268435456 opens the file read-only
            parent.activity.getDriveClient().a(driveId,268435456).a(new ContentsSuccessListener(this)).a(new ContentsFailureListener(this));
            metadata_result.release();
        }
    }

}
