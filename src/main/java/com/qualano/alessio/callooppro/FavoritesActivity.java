/*
 * Lists the stored favorites in a two-column grid that is refilled from preferences on every
 * onResume, and adds save and restore action buttons shown only to a signed-in user. Visibility is
 * set both in updateSignInUi and in onCreateOptionsMenu, because the items exist only after the
 * menu is built; the first time they appear, a one-time highlight tutorial runs. Saving chains two
 * Drive client tasks into DriveSaveContinuation, with toast listeners on the result, while
 * restoring starts from the root-folder task.
 */
package com.qualano.alessio.callooppro;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.qualano.alessio.callooppro.util.MainActivity;

public class FavoritesActivity extends MainActivity {

    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    FavoritesAdapter adapter;
    /**
     * Both menu items stay null until onCreateOptionsMenu runs, and showTutorial and
     * updateSignInUi both depend on them.
     */
    private MenuItem syncUpItem;
    private MenuItem syncDownItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        setUpToolbar(toolbar, getString(R.string.favorites_title));
        super.initViews();

        recyclerView = findViewById(R.id.recyclerView);
        layoutManager = new GridLayoutManager(getApplicationContext(), 2);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new FavoritesAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    // Highlights the save and restore buttons one after the other.
    private void showTutorial() {
        // Called only once both menu items exist; the two targets share all styling and differ
        // only in their view and texts.
        b.b.a.f sequence = new b.b.a.f(this);
        b.b.a.d_2[] targets = new b.b.a.d_2[2];
        b.b.a.d_2 saveTarget = b.b.a.d_2.a(syncUpItem.getActionView(), "Save your favorites!",
            "Save your favorites in your Google account.");
        saveTarget.d(R.color.circle_color);
        saveTarget.a(0.96f);
        saveTarget.e(android.R.color.white);
        saveTarget.i(20);
        saveTarget.h(android.R.color.white);
        saveTarget.b(10);
        saveTarget.a(android.R.color.holo_red_light);
        saveTarget.g(android.R.color.holo_blue_bright);
        saveTarget.a(Typeface.SANS_SERIF);
        saveTarget.c(android.R.color.black);
        saveTarget.b(true);
        saveTarget.a(false);
        saveTarget.c(true);
        saveTarget.d(false);
        saveTarget.f(60);
        targets[0] = saveTarget;
        b.b.a.d_2 restoreTarget = b.b.a.d_2.a(syncDownItem.getActionView(), "Restore your favorites!",
            "Restore your favorites from your Google account.");
        restoreTarget.d(R.color.circle_color);
        restoreTarget.a(0.96f);
        restoreTarget.e(android.R.color.white);
        restoreTarget.i(20);
        restoreTarget.h(android.R.color.white);
        restoreTarget.b(10);
        restoreTarget.a(android.R.color.holo_red_light);
        restoreTarget.g(android.R.color.holo_blue_bright);
        restoreTarget.a(Typeface.SANS_SERIF);
        restoreTarget.c(android.R.color.black);
        restoreTarget.b(true);
        restoreTarget.a(false);
        restoreTarget.c(true);
        restoreTarget.d(false);
        restoreTarget.f(60);
        targets[1] = restoreTarget;
        sequence.a(targets);
        sequence.a(new TutorialSequenceListener(this));
        sequence.b();
    }

    /**
     * Also sets the flag: the first call stores "info_showed" = true and returns false, and every
     * later call returns true, so the tutorial runs only the first time. commit() writes
     * synchronously, so the flag is stored before the tutorial starts.
     */
    private boolean wasInfoShown() {
        SharedPreferences sp = getPreferences(MODE_PRIVATE);
        boolean launched = sp.getBoolean("info_showed", false);
        if (!launched) {
            SharedPreferences.Editor editor = sp.edit();
            editor.putBoolean("info_showed", true);
            editor.commit();
        }
        return launched;
    }

    @Override
    protected void updateSignInUi(GoogleSignInAccount signInAccount) {
        super.updateSignInUi(signInAccount);

        // If the menu hasn't been created yet there is nothing to show or hide here;
        // onCreateOptionsMenu later sets the same visibility from isSignedIn().
        if (syncUpItem == null || syncDownItem == null) return;

        if (signInAccount != null) {
            // set sync buttons visible.
            syncUpItem.setVisible(true);
            syncDownItem.setVisible(true);

            if (!wasInfoShown()) {
                showTutorial();
            }
		}	
		else {
			syncUpItem.setVisible(false);
            syncDownItem.setVisible(false);
		}
	}

    final void saveFavoritesToDrive() {

        // The same two task objects go both into k.a(...) and into DriveSaveContinuation, which
        // reads each with b() when its a() runs. Both listeners are attached to the task returned
        // by the chained a(...).
        final b.c.a.a.h.h rootFolderTask = getDriveClient().j();
        final b.c.a.a.h.h driveContentsTask = getDriveClient().i();
        final b.c.a.a.h.h createFileTask =
            b.c.a.a.h.k.a(rootFolderTask, driveContentsTask)
            .a(new DriveSaveContinuation(this, rootFolderTask, driveContentsTask));
        createFileTask.a(this,
            new SaveSuccessListener(this));
        createFileTask.a(this, new UploadFailureListener(this));
    }

    /**
     * Only starts the root-folder task and hands it, with this activity, to FavoritesFileCallback;
     * nothing here touches the adapter.
     */
    final void restoreFavoritesFromDrive() {
        final b.c.a.a.h.h rootFolderTask = getDriveClient().j();
        rootFolderTask.a(new FavoritesFileCallback(this, rootFolderTask));
    }

    /**
     * Runs once the old Drive copy is gone, or when there was none.
     */
    final void refreshFavorites() {
        saveFavoritesToDrive();
    }

    final void startDriveTask() {
        // Chains FavoritesFileContinuation and then FavoritesQueryContinuation onto the
        // root-folder task; no listener is attached to the end of the chain here.
        b.c.a.a.h.h rootFolderTask = getDriveClient().j();
        rootFolderTask.a(
            new FavoritesFileContinuation(this, rootFolderTask)).a(
            new FavoritesQueryContinuation(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_favorites, menu);
        syncUpItem = menu.findItem(R.id.action_sync_up);
        syncDownItem = menu.findItem(R.id.action_sync_down);

        final float scale = getResources().getDisplayMetrics().density;
        // Converts dp to px, rounding to nearest: at density 2.625 the padding is (int)(21 + 0.5)
        // = 21 px and the button side is (int)(105 + 0.5) = 105 px.
        int pixelsPadding = (int)(8 * scale + 0.5f);
        int pixelsH = (int)(40 * scale + 0.5f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(pixelsH, pixelsH);

        // The cast requires the menu resource to give this item an ImageView action view; any
        // other view type throws ClassCastException here.
        ImageView saveButton = (ImageView) syncUpItem.getActionView();
        saveButton.setLayoutParams(layoutParams);
        saveButton.setOnClickListener(new SaveClickListener(this));
        saveButton.setImageResource(R.drawable.save_icon);
        saveButton.setPadding(pixelsPadding, 0, pixelsPadding, 0);

        ImageView restoreButton = (ImageView) syncDownItem.getActionView();
        restoreButton.setLayoutParams(layoutParams);
        restoreButton.setOnClickListener(new RestoreClickListener(this));
        restoreButton.setImageResource(R.drawable.import_favorites);
        restoreButton.setPadding(pixelsPadding, 0, pixelsPadding, 0);
        // There is no else branch, so when signed out the items keep whatever visibility the menu
        // resource gives them until updateSignInUi changes it.
        if (isSignedIn()) {
            // set sync buttons visible.
            syncUpItem.setVisible(true);
            syncDownItem.setVisible(true);
            if (!wasInfoShown()) {
                showTutorial();
            }
		}	

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the "Favorites" preferences each time the screen returns, so changes made
        // while it was hidden show up.
        adapter.loadFavorites();
    }

}
