/*
 * Robolectric tests for the favorites screen and the screens it leads to: the grid of hearted
 * videos, the single video screen with its heart and Set as button, sign-in showing the Drive save
 * and restore items with their tutorial, and the Drive save, restore and error paths. Helpers open
 * the activity, find the toolbar items and the grid, sign in through the sign-in activity and
 * click the items' action views. The toast helper polls with Phone.waitFor until the latest toast
 * has the expected text.
 */
package com.qualano.alessio.callooppro;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toolbar;
import android.widget.VideoView;

import com.google.android.gms.auth.api.signin.SignInActivity;
import com.qualano.alessio.callooppro.start.Phone;
import com.qualano.alessio.callooppro.util.ImageUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.stream.IntStream;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {
    /**
     * Menu ids of the Drive save and restore items.
     */
    static final int UP = R.id.action_sync_up, DOWN = R.id.action_sync_down;

    static FavoritesActivity open() {
        // setup() takes the activity through create, start and resume before it is returned.
        return Robolectric.buildActivity(FavoritesActivity.class).setup().get();
    }

    static MenuItem item(FavoritesActivity a, int id) {
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(id);
    }

    static GridView grid(FavoritesActivity a) {
        return a.findViewById(R.id.recyclerView);
    }

    /** Signs in as a user does: the sign-in button, the stand-in's screen and its button, the result back. */
    static FavoritesActivity signIn(FavoritesActivity a) throws Exception {
        a.findViewById(R.id.sign_in_button).performClick();
        // The same intent is used both to build the sign-in screen and to route its result back.
        Intent i = shadowOf(a).getNextStartedActivityForResult().intent;
        SignInActivity s = Robolectric.buildActivity(SignInActivity.class, i).setup().get();
        ((ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(a).receiveResult(i, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        // Runs the posted main-thread work so the screen shows the signed-in state before
        // returning.
        ShadowLooper.idleMainLooper();
        return a;
    }

    static void tap(FavoritesActivity a, int id) {
        // Cleared first, so a toast from an earlier step can't satisfy the next toast check.
        ShadowToast.reset();
        item(a, id).getActionView().performClick();
    }

    static void toast(String text) throws Exception {
        // The expected text is the assertion message, so a failed wait names the toast that never
        // came.
        assertTrue(text, Phone.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast())));
    }

    // The videos saved with the pager's heart, two columns, with their images; a change shows on return
    @Test
    public void favoritesShowHeartedVideos() throws Exception {
        TestPhone.loadCategories();
        // Opens the pager at position 1, so the heart marks that page's video.
        Intent i = new Intent(TestPhone.app(), DisplayScreenPagerActivity.class)
                .putExtra("com.qualano.alessio.calloop.POSITION", 1);
        View heart = Robolectric.buildActivity(DisplayScreenPagerActivity.class, i).setup().get()
                .findViewById(R.id.add_favorites_btn);
        // This hearts the video; the later click on the same view removes it again.
        heart.performClick();
        ActivityController<FavoritesActivity> c = Robolectric.buildActivity(FavoritesActivity.class).setup();
        GridView g = grid(c.get());
        assertEquals(2, g.getNumColumns());
        assertEquals(1, g.getCount());
        // Polls until the single cell is laid out with all three of its images set.
        assertTrue(Phone.waitFor(() -> g.getChildCount() == 1 && IntStream.of(R.id.imageView, R.id.reject_call,
                R.id.answer_call).allMatch(id -> ((ImageView) g.getChildAt(0).findViewById(id)).getDrawable() != null)));
        // The screen is only paused and resumed, not rebuilt, so the count dropping to 0 shows
        // that the list reloads on resume.
        c.pause();
        heart.performClick();
        c.resume();
        assertEquals(0, g.getCount());
    }

    // A favorite opens the single video screen: it plays looping, its heart toggles, Set as fills the default files
    @Test
    public void favoriteOpensDisplayScreen() throws Exception {
        Phone.connect();
        // The key is a JSON array of image names; the single video screen derives the video from
        // the name, vidA2.jpg giving vidA2.mp4.
        ImageUrls.saveFavoritesKey(TestPhone.app(), "[\"vidA2.jpg\"]");
        FavoritesActivity f = open();
        assertTrue(Phone.waitFor(() -> grid(f).getChildCount() == 1));
        grid(f).getChildAt(0).performClick();
        DisplayScreenActivity d = Robolectric.buildActivity(DisplayScreenActivity.class,
                shadowOf(f).getNextStartedActivity()).setup().get();
        ShadowVideoView v = shadowOf((VideoView) d.findViewById(R.id.videoview));
        assertEquals("https://i.imgur.com/vidA2.mp4", v.getVideoURIString());
        assertEquals(ShadowVideoView.START, v.getCurrentVideoState());
        // A new MediaPlayer does not loop, so isLooping afterwards shows that the screen's
        // prepared listener set it.
        MediaPlayer player = new MediaPlayer();
        v.getOnPreparedListener().onPrepared(player);
        assertTrue(player.isLooping());

        ImageView heart = d.findViewById(R.id.add_favorites_btn);
        // Starts full because vidA2 is a favorite; removing it leaves the empty array "[]".
        assertEquals(R.drawable.full_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        heart.performClick();
        assertEquals(R.drawable.empty_heart, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals("[]", ImageUrls.getFavoritesKey(d));
        heart.performClick();
        assertEquals("[\"vidA2.jpg\"]", ImageUrls.getFavoritesKey(d));

        d.findViewById(R.id.set_as_btn).performClick();
        assertEquals(View.VISIBLE, d.findViewById(R.id.loading_screen).getVisibility());
        toast("Calloop set!");
        assertEquals(View.GONE, d.findViewById(R.id.loading_screen).getVisibility());
        // Each default file must match, byte for byte, its source under stubs/server-data: the
        // video and the two button images.
        String[][] files = {{"image", "vidA2.mp4"}, {"answer", "z0reoLd.png"}, {"decline", "72Um65U.png"}};
        for (String[] file : files) {
            assertArrayEquals(file[0], Files.readAllBytes(Paths.get("stubs/server-data", file[1])),
                    Files.readAllBytes(new File(d.getFilesDir(), file[0]).toPath()));
        }
    }

    // Signed in, save and restore show and the tutorial runs once; signed out, they hide
    @Test
    public void signInShowsDriveButtonsAndTutorialOnce() throws Exception {
        FavoritesActivity a = open();
        assertFalse(item(a, UP).isVisible());
        signIn(a);
        assertTrue(item(a, UP).isVisible() && item(a, DOWN).isVisible());
        // The two tips appear in this order, each after the one before is dismissed and the looper
        // idled.
        for (String title : new String[]{"Save your favorites!", "Restore your favorites!"}) {
            AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(title, shadowOf(tip).getTitle());
            tip.dismiss();
            ShadowLooper.idleMainLooper();
        }
        FavoritesActivity b = open();
        ShadowLooper.idleMainLooper();
        assertTrue(item(b, UP).isVisible() && item(b, DOWN).isVisible());
        // Still two dialogs after a second screen opens, so the tutorial did not run again.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        b.findViewById(R.id.sign_out_button).performClick();
        ShadowLooper.idleMainLooper();
        // Signing out hides both items again.
        assertFalse(item(b, UP).isVisible() || item(b, DOWN).isVisible());
    }

    // Save leaves one callprofavorites file with the list in Drive (the earlier one deleted) and confirms
    @Test
    public void saveKeepsOneCopyInDrive() throws Exception {
        FavoritesActivity a = signIn(open());
        // Two saves in a row; after each the drive folder holds exactly one file, so the earlier
        // copy is gone.
        for (String favorites : new String[]{"[\"vidA1.jpg\"]", "[\"vidB2.jpg\",\"vidA3.jpg\"]"}) {
            ImageUrls.saveFavoritesKey(a, favorites);
            tap(a, UP);
            toast("Favorites saved");
            File[] drive = new File(a.getFilesDir(), "drive").listFiles();
            assertEquals(1, drive.length);
            // Only the suffix is checked, because the part before it is not fixed.
            assertTrue(drive[0].getName().endsWith("-callprofavorites"));
            assertEquals(favorites, new String(Files.readAllBytes(drive[0].toPath())));
        }
    }

    // Restore replaces the favorites with the Drive copy and reloads the grid; with no copy it says so
    @Test
    public void restoreReplacesFavorites() throws Exception {
        FavoritesActivity a = signIn(open());
        // Before any save, the restore finds no copy and only shows a toast.
        tap(a, DOWN);
        toast("There are no favorites saved in your Drive account!");
        ImageUrls.saveFavoritesKey(a, "[\"vidA1.jpg\",\"vidB2.jpg\"]");
        tap(a, UP);
        toast("Favorites saved");
        // The local list is changed after saving, so the restore visibly replaces it: one item
        // before, two after.
        ImageUrls.saveFavoritesKey(a, "[\"vidB4.jpg\"]");
        FavoritesActivity b = open();
        ShadowLooper.idleMainLooper();
        assertEquals(1, grid(b).getCount());
        tap(b, DOWN);
        // The grid count is polled because the restore does not finish within the click.
        assertTrue(Phone.waitFor(() -> grid(b).getCount() == 2));
        assertEquals("[\"vidA1.jpg\",\"vidB2.jpg\"]", ImageUrls.getFavoritesKey(b));
    }

    // Error paths: an upload with no Drive folder fails the save; a copy that can't be read fails the restore
    @Test
    public void driveErrorsShowErrorToasts() throws Exception {
        FavoritesActivity a = signIn(open());
        File drive = new File(a.getFilesDir(), "drive");
        // A plain file named drive, where a folder is expected, makes the upload fail.
        assertTrue(drive.createNewFile());
        // Calls the upload directly instead of through the save item.
        a.saveFavoritesToDrive();
        toast("Error, can't upload your favorites to your Drive account!");
        assertTrue(drive.delete() && drive.mkdir());
        // A directory with a saved copy's name is found by the restore but can't be read as a
        // copy, which leads to the restore error toast.
        assertTrue(new File(drive, UUID.randomUUID() + "-callprofavorites").mkdir());
        tap(a, DOWN);
        toast("Error, can't restore your favorites from your Drive account!");
    }
}
