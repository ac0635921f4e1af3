/*
 * Shows a fixed upload-error toast when given an exception from saveFavoritesToDrive's task; the
 * exception itself is neither shown nor logged.
 */
package com.qualano.alessio.callooppro;

import android.widget.Toast;

class UploadFailureListener implements b.c.a.a.h.d_2
{
	final FavoritesActivity activity;

	UploadFailureListener(FavoritesActivity activity) {
		this.activity = activity;
	}

	@Override
	public void a(Exception ex) {
		Toast.makeText(activity, "Error, can't upload your favorites to your Drive account!", Toast.LENGTH_SHORT).show();
	}
	
}
