/*
 * Writes the favorites key from ImageUrls into the contents held by contentsTask. It then passes
 * those contents to the activity's Drive client, together with rootFolderTask's folder and a
 * change set named "callprofavorites" of type "text/plain". FavoritesActivity.saveFavoritesToDrive
 * builds it from the same two task objects it combines, and hangs the toast listeners on the task
 * it returns.
 */
package com.qualano.alessio.callooppro;

import java.io.IOException;
import java.io.OutputStream;

import com.qualano.alessio.callooppro.util.ImageUrls;

class DriveSaveContinuation implements b.c.a.a.h.a_2<Void, b.c.a.a.h.h<com.google.android.gms.drive.e_2>> {
	
	final FavoritesActivity activity;
	final b.c.a.a.h.h rootFolderTask;
	final b.c.a.a.h.h contentsTask;
	
	DriveSaveContinuation(FavoritesActivity activity, b.c.a.a.h.h rootFolderTask, b.c.a.a.h.h contentsTask) {
		this.activity = activity;
		this.rootFolderTask = rootFolderTask;
		this.contentsTask = contentsTask;
	}
	
	@Override
	public b.c.a.a.h.h<com.google.android.gms.drive.e_2> a(b.c.a.a.h.h<Void> task) throws IOException {
		
		com.google.android.gms.drive.f activeFolder =
            (com.google.android.gms.drive.f) rootFolderTask.b();
		com.google.android.gms.drive.d_2 contents = (com.google.android.gms.drive.d_2) contentsTask.b();
		// getBytes() uses the platform default charset, and an IOException from write leaves a()
		// before the Drive client is called.
		OutputStream outputStream = contents.e();
		outputStream.write(ImageUrls.getFavoritesKey(activity.getApplicationContext()).getBytes());
		com.google.android.gms.drive.n changeSet = new com.google.android.gms.drive.n.a_2()
			.b("callprofavorites")
            .a("text/plain")
            .a();
        return activity.getDriveClient().a(activeFolder, changeSet, contents);
	}
	
}
