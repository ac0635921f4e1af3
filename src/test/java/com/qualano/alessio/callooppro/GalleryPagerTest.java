/*
 * Robolectric tests drive the gallery and video pager screens with the taps, swipes and menu
 * clicks a user makes. They then check the views, the shared media player, favorites, key counts
 * and the files written for each caller. The static helpers do the plumbing: they build screens
 * from the intents other screens started, replay gestures, and compare shown or saved images byte
 * for byte with files under stubs/server-data. Most tests call TestPhone.loadCategories first so
 * Category lookups have data. Asynchronous work is awaited with Phone.waitFor polling a condition.
 */
package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.contact.ContactEntry;
import com.qualano.alessio.callooppro.start.Phone;
import com.qualano.alessio.callooppro.util.ContactsHelper;
import com.qualano.alessio.callooppro.util.ImageUrls;
import com.wafflecopter.multicontactpicker.ContactPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.stream.IntStream;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryPagerTest {

    /**
     * Any I/O failure becomes an AssertionError, so a missing stub file fails the test without
     * callers declaring IOException.
     */
    static byte[] read(File file) {
        try {
            return Files.readAllBytes(file.toPath());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The path is relative to the working directory, under the folder holding the files the
     * stubbed server returns.
     */
    static byte[] server(String name) {
        return read(new File("stubs/server-data", name));
    }

    /**
     * Returns false while the drawable is not yet a BitmapDrawable, such as a placeholder, so
     * waitFor keeps polling; otherwise pixels are compared with Bitmap.sameAs against the decoded
     * server file.
     */
    static boolean shows(View row, int id, String name) {
        byte[] b = server(name);
        return ((ImageView) row.findViewById(id)).getDrawable() instanceof BitmapDrawable d
                && d.getBitmap().sameAs(BitmapFactory.decodeByteArray(b, 0, b.length));
    }

    /**
     * The child count must match the video count first, so a half laid out grid fails. The
     * thumbnail name replaces every dot in the video id with "l.", so "vidB3.jpg" becomes
     * "vidB3l.jpg".
     */
    static boolean rowsShow(GridView grid, Category c) {
        return grid.getChildCount() == c.getVideoCount() && IntStream.range(0, c.getVideoCount()).allMatch(k -> {
            var row = grid.getChildAt(k);
            return shows(row, R.id.imageView, c.getVideoId(k).replace(".", "l."))
                    && shows(row, R.id.answer_call, "z0reoLd.png") && shows(row, R.id.reject_call, "72Um65U.png");
        });
    }

    /**
     * Renders the current id sequence as a list string such as "[a.jpg, b.jpg]", so two orders
     * compare by value.
     */
    static String order(Category c) {
        return IntStream.range(0, c.getVideoCount()).mapToObj(c::getVideoId).toList().toString();
    }

    /** From the home screen, as the user opens a category. */
    static GalleryActivity gallery(int row) throws Exception {
        // The wait expects exactly three home grid rows before the tap. The gallery is then built
        // from the intent the click actually started, so it reads the extras the home screen put
        // there.
        TestPhone.loadCategories();
        var home = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView list = home.findViewById(R.id.recyclerView);
        assertTrue(Phone.waitFor(() -> list.getChildCount() == 3));
        list.getChildAt(row).performClick();
        return Robolectric.buildActivity(GalleryActivity.class, next(home, GalleryActivity.class)).setup().get();
    }

    /**
     * Builds the pager directly from the section and position extras, skipping the gallery. It
     * returns the controller unstarted so a caller can run only create, as the last test does.
     */
    static ActivityController<DisplayScreenPagerActivity> pager(int section, int position) {
        return Robolectric.buildActivity(DisplayScreenPagerActivity.class, new Intent()
                .putExtra("com.qualano.alessio.calloop.SECTION", section).putExtra("com.qualano.alessio.calloop.POSITION", position));
    }

    /**
     * Sends down, move and up to the pager at y 9, timed one millisecond apart from now. The down
     * uses from; the move and up use to. The tests show 300 to 50 turns forward a page and 50 to
     * 300 turns back.
     */
    static void swipe(Activity p, float from, float to) {
        long t = SystemClock.uptimeMillis();
        int[] downMoveUp = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            p.findViewById(R.id.pager).dispatchTouchEvent(MotionEvent.obtain(t, t + i, downMoveUp[i], i == 0 ? from : to, 9, 0));
        }
    }

    static String title(Activity a) {
        return ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString();
    }

    static Intent next(Activity a, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so consecutive calls see successive starts;
        // if nothing was started, the component lookup throws.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    static MediaPlayer player() {
        // Reads VideoPlayer's static player by reflection, so a test can tell when a page turn
        // replaced the instance.
        return ReflectionHelpers.getStaticField(VideoPlayer.class, "player");
    }

    static int heart(Activity p) {
        // Yields the resource id the heart's drawable was created from, not a bitmap comparison.
        return shadowOf(((ImageView) p.findViewById(R.id.add_favorites_btn)).getDrawable()).getCreatedFromResId();
    }

    static void loads(Activity p) throws Exception {
        View loading = p.findViewById(R.id.loading_screen);
        // The loading screen must already be visible right after the action. An action that never
        // shows it fails here rather than passing silently.
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(Phone.waitFor(() -> loading.getVisibility() == View.GONE));
    }

    static void setAs(Activity p) throws Exception {
        p.findViewById(R.id.set_as_btn).performClick();
        loads(p);
    }

    /** Set for contacts: rows checked in the picker, Done. */
    static void pick(Activity p, int... rows) throws Exception {
        p.findViewById(R.id.set_as_contacts_btn).performClick();
        // The pager started the picker for a result. Its content root holds the list at child 0
        // and Done at child 1. Rows are clicked by position, and the picker's result code and data
        // are fed back before waiting for the download.
        var r = shadowOf(p).getNextStartedActivityForResult();
        var picker = Robolectric.buildActivity(ContactPickerActivity.class, r.intent).setup().get();
        var root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        var list = (ListView) root.getChildAt(0);
        for (int row : rows) {
            list.performItemClick(list.getChildAt(row), row, row);
        }
        root.getChildAt(1).performClick();
        shadowOf(p).receiveResult(r.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        loads(p);
    }

    /** What a call from that contact shows. */
    static File calloop(Activity a, String contact, String kind) {
        // Only the contact id is set in the entry; kind is "image", "answer" or "decline", and a
        // null file means nothing is assigned.
        return ContactsHelper.getContactFile(a, new ContactEntry(contact, null, null), kind);
    }

    static void callShows(Activity a, String contact, String video) {
        assertArrayEquals(server(video), read(calloop(a, contact, "image")));
        assertArrayEquals(server("z0reoLd.png"), read(calloop(a, contact, "answer")));
        assertArrayEquals(server("72Um65U.png"), read(calloop(a, contact, "decline")));
    }

    // 1. Gallery: title, grid of the category's columns with images, random order, heart, key badge, back
    @Test
    public void galleryShowsTheCategory() throws Exception {
        var g = gallery(1);
        var c = Category.getCategory(1);
        GridView grid = g.findViewById(R.id.recyclerView);
        assertEquals("Sparks", title(g));
        assertEquals(c.getColumnCount(), grid.getNumColumns());
        assertTrue(Phone.waitFor(() -> rowsShow(grid, c)));
        String before = order(c);
        // A shuffle can leave the order unchanged, so up to twenty random clicks are tried until
        // the order string differs.
        for (int i = 0; i < 20 && order(c).equals(before); i++) {
            shadowOf(g).clickMenuItem(R.id.action_random);
        }
        assertNotEquals(before, order(c));
        assertTrue(Phone.waitFor(() -> rowsShow(grid, c)));
        shadowOf(g).clickMenuItem(R.id.action_favorite);
        next(g, FavoritesActivity.class);
        // The lookup is scoped to the toolbar, so it finds the key badge's image and not a grid
        // thumbnail with the same id.
        g.findViewById(R.id.toolbar).findViewById(R.id.imageView).performClick();
        Intent keys = next(g, GetMoreKeysActivity.class);
        assertEquals("Get more keys", title(Robolectric.buildActivity(GetMoreKeysActivity.class, keys).setup().get()));
        // Back starts the home screen and finishes the gallery.
        g.onBackPressed();
        next(g, MainActivity.class);
        assertTrue(g.isFinishing());
    }

    // 2. Tapping a video opens the pager at that video of that category
    @Test
    public void tapOpensThePagerAtThatVideo() throws Exception {
        var g = gallery(1);
        ((GridView) g.findViewById(R.id.recyclerView)).getChildAt(2).performClick();
        var p = Robolectric.buildActivity(DisplayScreenPagerActivity.class,
                next(g, DisplayScreenPagerActivity.class)).setup().get();
        // The third grid cell maps to fragment 2, whose record holds the category's third video.
        assertEquals("vidB3.jpg", p.pagerAdapter.getFragment(2).getCallRecord().getVideoId());
    }

    // 3. Pager: a swipe turns the page; only the page on screen plays, loading until then; the heart follows
    @Test
    public void pagerSwipesPlaysAndKeepsFavorites() throws Exception {
        TestPhone.loadCategories();
        var p = pager(1, 1).setup().get();
        var shown = Category.getCategory(1).getVideo(1);
        // The first player is captured before the swipe so its END state can prove it was
        // released.
        var first = player();
        p.findViewById(R.id.add_favorites_btn).performClick();
        assertTrue(ImageUrls.isFavorite(p, shown));
        assertEquals(R.drawable.full_heart, heart(p));

        // Turning forward to item 2 ends the old player and empties the heart, since that video is
        // not a favorite. The new page shows loading until its player starts on that video's mp4.
        swipe(p, 300, 50);
        var loading = p.pagerAdapter.getFragment(2).loadingScreen;
        assertEquals(2, DisplayScreenPagerActivity.pager.getCurrentItem());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.drawable.empty_heart, heart(p));
        assertEquals(View.VISIBLE, loading.getVisibility());
        assertTrue(Phone.waitFor(() -> loading.getVisibility() == View.GONE));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player()).getState());
        assertEquals(DataSource.toDataSource("https://i.imgur.com/vidB3.mp4"), shadowOf(player()).getDataSource());

        // Turning back restores the full heart from the saved favorite; a second tap removes it.
        swipe(p, 50, 300);
        assertEquals(1, DisplayScreenPagerActivity.pager.getCurrentItem());
        assertEquals(R.drawable.full_heart, heart(p));
        p.findViewById(R.id.add_favorites_btn).performClick();
        assertFalse(ImageUrls.isFavorite(p, shown));
        assertEquals(R.drawable.empty_heart, heart(p));
    }

    // 4. Set as: the video on screen becomes the calloop of every caller without one of their own
    @Test
    public void setAsMakesTheDefaultCalloop() throws Exception {
        TestPhone.loadCategories();
        // Section 0 at position 1 is vidA2. Contact "5" has no calloop of its own, so it picks up
        // the default.
        var p = pager(0, 1).setup().get();
        setAs(p);
        assertEquals(100, ((ProgressBar) p.findViewById(R.id.progress_bar)).getProgress());
        assertEquals("Calloop set!", ShadowToast.getTextOfLatestToast());
        callShows(p, "5", "vidA2.mp4");
    }

    // 5. Set for contacts: the picked contacts get the video on screen, its files under their own names
    @Test
    public void setForContactsGivesThePickedTheVideo() throws Exception {
        TestPhone.loadCategories();
        // Contacts are id, name, number. The picker lists them by name (Adam 9, Mia 4, Zoe 7), so
        // rows 0 and 2 pick ids 9 and 7 and leave 4 without a file.
        TestPhone.setContacts(new String[]{"7", "Zoe", "555"}, new String[]{"9", "Adam", "556"}, new String[]{"4", "Mia", "557"});
        var p = pager(0, 2).setup().get();
        pick(p, 0, 2);
        for (String contact : new String[]{"9", "7"}) {
            assertEquals("vidA3.jpg", calloop(p, contact, "image").getName());
            callShows(p, contact, "vidA3.mp4");
        }
        assertNull(calloop(p, "4", "image"));
    }

    static void useAKey(DisplayScreenPagerActivity p, Video v, boolean yes) throws Exception {
        // The listener is called directly with a null view; the newest dialog is answered and
        // awaited until closed.
        new WatchVideoClickListener(p, v).onClick(null);
        var d = ShadowAlertDialog.getLatestAlertDialog();
        d.getButton(yes ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Phone.waitFor(() -> !d.isShowing()));
    }

    // 6. Lock off in this build; the use-a-key dialog's Yes spends a key and unlocks, No or no keys don't
    @Test
    public void lockIsOffAndTheKeyDialogSpendsKeys() throws Exception {
        TestPhone.loadCategories();
        var p = pager(0, 0).setup().get();
        var c = Category.getCategory(0);
        var locks = p.getSharedPreferences("KEYS", 0);
        // With the button bar shown and the watch button invisible, the video is not locked.
        assertEquals(View.VISIBLE, p.findViewById(R.id.button_bar).getVisibility());
        assertEquals(View.INVISIBLE, p.findViewById(R.id.watch_video_button).getVisibility());
        // No keeps both keys and writes no entry. Two Yes answers take the count from 2 to 0 and
        // store false, which the default of true proves was written. A third Yes with no keys
        // spends nothing and stores nothing.
        useAKey(p, c.getVideo(0), false);
        assertEquals(2, p.favorites.getKeyCount());
        assertFalse(locks.contains("vidA1.jpg"));
        useAKey(p, c.getVideo(0), true);
        useAKey(p, c.getVideo(1), true);
        assertEquals(0, p.favorites.getKeyCount());
        assertFalse(locks.getBoolean("vidA2.jpg", true));
        useAKey(p, c.getVideo(2), true);
        assertEquals(0, p.favorites.getKeyCount());
        assertFalse(locks.contains("vidA3.jpg"));
    }

    // A file the server lacks keeps the old calloop and is not reported as set; a name out of the app's
    // files is refused; a reply cut off partway leaves no half file; no category, no pager
    @Test
    public void failedDownloadsKeepWhatWasThere() throws Exception {
        TestPhone.loadCategories();
        TestPhone.setContacts(new String[]{"7", "Zoe", "555"});
        // The added category lands at index 3 with one stub video, one the server lacks, and one
        // whose name climbs out of the files directory.
        Category.getCategories().add(new Category("Mine", new Video[]{new Video("vidA1.jpg"), new Video("gone.jpg"),
                new Video("../vidB1.jpg")}, "cat1.png", Category.CategoryType.STD));
        var p = pager(3, 0).setup().get();
        // The first set succeeds with vidA1. The second, on the missing file, shows the error and
        // contact 5 keeps vidA1.
        setAs(p);
        swipe(p, 300, 50);
        setAs(p);
        assertEquals(p.getString(R.string.alert_error_download_body), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(server("vidA1.mp4"), read(calloop(p, "5", "image")));
        swipe(p, 300, 50);
        // Picking contact 7 for the path-climbing name must create nothing outside filesDir, while
        // 7's decline image still matches.
        pick(p, 0);
        assertFalse(new File(p.getFilesDir(), "../vidB1.jpg").exists());
        assertArrayEquals(server("72Um65U.png"), read(calloop(p, "7", "decline")));
        // a reply cut off partway leaves no half file
        try (var s = TestPhone.dropReplies()) {
            setAs(p);
        }
        assertNull(calloop(p, "5", "image"));
        assertEquals(p.getString(R.string.alert_error_download_body), ShadowToast.getTextOfLatestToast());
        // Index 3 is the last category, so section 4 makes the pager finish during create.
        assertTrue(pager(4, 0).create().get().isFinishing());
    }
}
