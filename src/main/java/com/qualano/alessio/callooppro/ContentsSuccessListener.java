/*
 * Reads the opened Drive contents line by line into one string, stores it as the favorites key and
 * has the favorites grid reload from it.
 */
package com.qualano.alessio.callooppro;

import com.qualano.alessio.callooppro.util.ImageUrls;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Stores the opened Drive copy as the favorites list and reloads the grid.
 */
class ContentsSuccessListener implements b.c.a.a.h.e_2<com.google.android.gms.drive.d_2> {
    final FavoritesMetadataCallback callback;

    ContentsSuccessListener(FavoritesMetadataCallback callback) {
        this.callback = callback;
    }

    @Override
    public void a(com.google.android.gms.drive.d_2 contents) {
        FavoritesActivity activity = callback.parent.activity;
        StringBuilder text = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(contents.getInputStream()))) {
            for (String line; (line = reader.readLine()) != null; ) {
                // Line breaks are dropped, so a copy spread over several lines is joined into one
                // before it is saved.
                text.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // On a read failure the stored favorites and the grid stay as they were.
            return;
        }
        ImageUrls.saveFavoritesKey(activity.getApplicationContext(), text.toString());
        activity.adapter.loadFavorites();
    }
}
