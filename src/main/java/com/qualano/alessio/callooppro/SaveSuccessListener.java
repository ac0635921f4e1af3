/*
 * Shows the favorites_saved toast when its a() is called with the result of saveFavoritesToDrive's
 * task; the driveFile argument is ignored.
 */
package com.qualano.alessio.callooppro;

import android.widget.Toast;

class SaveSuccessListener implements b.c.a.a.h.e_2<com.google.android.gms.drive.e_2> {
	
	final FavoritesActivity activity;
	
	SaveSuccessListener(FavoritesActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void a(com.google.android.gms.drive.e_2 driveFile) {
		Toast.makeText(activity, activity.getText(R.string.favorites_saved), Toast.LENGTH_SHORT).show();
	}
	
}
