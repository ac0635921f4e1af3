/*
 * Robolectric tests cover the home screen: the permission overlay, the category download and grid,
 * the error dialog, damaged data, the key badge menu, the document links, the device-id dialog and
 * the drawer. home() grants the phone permissions and notification access first, so the overlay is
 * out of the way. The helpers open whatever intent a screen started as a real activity and read
 * which resource a drawable came from. Server state is switched through Phone.connect,
 * Phone.disconnect and TestPhone.dropReplies. Tests that cut the server restore it in finally
 * blocks or try-with-resources, so later tests see it connected.
 */
package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.provider.Settings;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import com.google.firebase.iid.FirebaseInstanceId;
import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.download.FileDownloadTask;
import com.qualano.alessio.callooppro.start.Phone;
import com.qualano.alessio.callooppro.util.ImageUrls;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static android.Manifest.permission.*;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    // the home screen with both permissions granted
    static ActivityController<MainActivity> home() {
        TestPhone.grantPhonePermissions();
        TestPhone.grantNotificationAccess();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    static <T extends Activity> T open(Intent i) throws Exception {
        // The cast is unchecked, so a caller expecting the wrong screen type fails with
        // ClassCastException at its assignment.
        return Robolectric.buildActivity((Class<T>) Class.forName(i.getComponent().getClassName()), i).setup().get();
    }

    static Intent next(Activity a) {
        // Asserts nothing and returns null when no activity was started.
        return shadowOf(a).getNextStartedActivity();
    }

    static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static AlertDialog dialog() throws Exception {
        // Returns the newest dialog, so one left over from earlier in the same run would satisfy
        // the wait; the server test resets the shadow for that reason.
        assertTrue(Phone.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    // Red buttons ask for what is missing; once both are granted the overlay goes.
    @Test
    public void permissionOverlay() throws Exception {
        TestPhone.loadCategories();
        // Nothing is granted here, so the overlay shows and both buttons are red.
        var c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity a = c.get();
        View overlay = a.findViewById(R.id.permission_view), b1 = a.findViewById(R.id.perm_1_btn),
                b2 = a.findViewById(R.id.perm_2_btn);
        assertEquals(VISIBLE, overlay.getVisibility());
        assertEquals(R.drawable.rosso1, image(b1));
        assertEquals(R.drawable.rosso2, image(b2));
        b1.performClick();
        var r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(READ_PHONE_STATE, CALL_PHONE, ANSWER_PHONE_CALLS, READ_CONTACTS, CAMERA),
                Arrays.asList(r.requestedPermissions));
        b2.performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, next(a).getAction());
        // four of the five are not enough
        shadowOf(a.getApplication()).grantPermissions(READ_PHONE_STATE, CALL_PHONE, READ_CONTACTS, CAMERA);
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[5]);
        assertEquals(R.drawable.rosso1, image(b1));
        // With all five granted, button one turns green and drops its listener. The overlay stays
        // until notification access is also given.
        TestPhone.grantPhonePermissions();
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[5]);
        assertEquals(R.drawable.verde1, image(b1));
        assertFalse(b1.hasOnClickListeners());
        assertEquals(R.drawable.rosso2, image(b2));
        assertEquals(VISIBLE, overlay.getVisibility());
        // access given in the settings screen shows on return
        TestPhone.grantNotificationAccess();
        // The pause and resume make the screen re-check access, as returning from settings would.
        c.pause().resume();
        assertEquals(GONE, overlay.getVisibility());
        assertEquals(R.drawable.verde2, image(b2));
        assertFalse(b2.hasOnClickListeners());
        // Once past the overlay the favorites list holds "[]", and a list already saved survives a
        // resume.
        assertEquals("[]", ImageUrls.getFavoritesKey(a));
        // a saved list is kept
        ImageUrls.saveFavoritesKey(a, "[\"v\"]");
        c.pause().resume();
        assertEquals("[\"v\"]", ImageUrls.getFavoritesKey(a));
    }

    // Categories downloaded into the data file, parsed, listed with their icons; a tap opens one.
    @Test
    public void categoriesDownloadAndList() throws Exception {
        Phone.connect();
        // Clearing the loaded categories forces a download from the stub server.
        Category.getCategories().clear();
        MainActivity a = home().get();
        assertTrue(Phone.waitFor(() -> a.findViewById(R.id.loading_screen).getVisibility() == GONE));
        assertEquals(100, ((ProgressBar) a.findViewById(R.id.progress_bar)).getProgress());
        // The saved data file must match the server's categories.json exactly.
        assertEquals(ImageUrls.readFile(new File("stubs/server-data/categories.json")),
                ImageUrls.readFile(FileDownloadTask.getDataFile(a)));
        GridView grid = a.findViewById(R.id.recyclerView);
        assertTrue(Phone.waitFor(() -> grid.getChildCount() > 1 && ((ImageView) grid.getChildAt(1)).getDrawable() != null));
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) grid.getChildAt(1)).getDrawable();
        // The second row's icon is compared with the larger "l" variant file, not cat2.png.
        assertTrue(BitmapFactory.decodeFile("stubs/server-data/cat2l.png").sameAs(icon.getBitmap()));
        assertEquals(3, ((ListView) a.findViewById(R.id.left_drawer)).getCount());
        grid.getChildAt(1).performClick();
        assertEquals("Sparks", open(next(a)).getTitle());
    }

    // Server down: the error dialog; Quit closes the app, Retry loads again.
    @Test
    public void serverDownShowsErrorDialog() throws Exception {
        Phone.connect();
        // The server is connected then disconnected so downloads fail from a known state.
        Phone.disconnect();
        try {
            Category.getCategories().clear();
            MainActivity a = home().get();
            AlertDialog d = dialog();
            assertEquals(a.getString(R.string.alert_error_download_body), shadowOf(d).getMessage());
            d.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
            assertTrue(Phone.waitFor(a::isFinishing));
            // The reset stops dialog() from returning the first screen's dialog for the second
            // screen.
            ShadowAlertDialog.reset();
            MainActivity b = home().get();
            // Reconnecting before Retry lets the reload succeed and fill three rows.
            Phone.connect();
            dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            assertTrue(Phone.waitFor(() -> b.findViewById(R.id.loading_screen).getVisibility() == GONE));
            assertEquals(3, ((GridView) b.findViewById(R.id.recyclerView)).getCount());
        } finally {
            Phone.connect();
        }
    }

    // Broken data: a reply cut off partway leaves no half data file and shows the error
    // dialog; offline, a kept file with a broken entry lists only the whole categories before it.
    @Test
    public void brokenDataIsNotListed() throws Exception {
        try (var server = TestPhone.dropReplies()) {
            Category.getCategories().clear();
            MainActivity a = home().get();
            assertEquals(a.getString(R.string.alert_error_download_body), shadowOf(dialog()).getMessage());
            // A cut reply must leave no data file behind.
            assertFalse(FileDownloadTask.getDataFile(a).exists());
        }
        Phone.disconnect();
        try {
            // Offline, the kept file is parsed as is. Category A is whole, but B's only item lacks
            // a videoid, so only A is listed.
            Files.writeString(FileDownloadTask.getDataFile(TestPhone.app()).toPath(), "[{\"title\":\"A\",\"icon\":\"a.png\","
                    + "\"type\":\"video\",\"items\":[{\"videoid\":\"v.jpg\"}]},{\"title\":\"B\",\"icon\":\"b.png\",\"type\":\"video\",\"items\":[{}]}]");
            MainActivity b = home().get();
            assertTrue(Phone.waitFor(() -> b.findViewById(R.id.loading_screen).getVisibility() == GONE));
            assertEquals(1, ((GridView) b.findViewById(R.id.recyclerView)).getCount());
        } finally {
            Phone.connect();
        }
    }

    // The heart opens the favorites; the key badge shows the count and opens the apps popup.
    @Test
    public void menuHeartKeysAndApps() throws Exception {
        TestPhone.loadCategories();
        var c = home();
        MainActivity a = c.get();
        shadowOf(a).clickMenuItem(R.id.action_favorite);
        assertEquals(FavoritesActivity.class.getName(), next(a).getComponent().getClassName());
        // The key badge is the menu item's action view and starts at "x2". Spending one key
        // through FavoritesStore shows "x1" after resume.
        View badge = shadowOf(a).getOptionsMenu().findItem(R.id.action_get_more_keys).getActionView();
        assertEquals("x2", text(badge, R.id.actionbar_keys_textview));
        // a key spent on another screen shows on return
        new FavoritesStore(a).consumeKeys(1);
        c.pause().resume();
        assertEquals("x1", text(badge, R.id.actionbar_keys_textview));
        // A launcher activity is registered for a settings component so popup item 0 resolves to
        // it. Item 1's app is not installed, so it toasts.
        ComponentName settings = new ComponentName("com.android.settings", "Settings");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(a.getPackageManager()).addActivityIfNotPresent(settings);
        shadowOf(a.getPackageManager()).addIntentFilterForActivity(settings, launcher);
        badge.findViewById(R.id.imageView).performClick();
        PopupMenu p = ShadowPopupMenu.getLatestPopupMenu();
        var tap = shadowOf(p).getOnMenuItemClickListener();
        tap.onMenuItemClick(p.getMenu().getItem(0));
        assertEquals(settings, next(a).getComponent());
        tap.onMenuItemClick(p.getMenu().getItem(1));
        assertEquals("Application not found on your device", ShadowToast.getTextOfLatestToast());
    }

    // The links open their screens; the third tap on the title shows the device id,
    // and Copy puts it on the clipboard.
    @Test
    public void linksAndDeviceId() throws Exception {
        TestPhone.loadCategories();
        MainActivity a = home().get();
        // Each pair holds a link view and the string the opened screen must show.
        int[][] links = {{R.id.privacypolicy_tv, R.string.privacy_policy},
                {R.id.termsofservice_tv, R.string.terms_of_service}};
        for (int[] link : links) {
            a.findViewById(link[0]).performClick();
            Activity s = open(next(a));
            assertEquals(a.getString(link[1]), text(s.getWindow().getDecorView(), R.id.document_tv));
        }
        View title = a.findViewById(R.id.toolbar_title);
        // Two taps show nothing; the third shows the id dialog.
        title.performClick();
        title.performClick();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        title.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // The expected message is read back through the same instance-id calls.
        String id = FirebaseInstanceId.b().c();
        assertEquals(id, shadowOf(d).getMessage().toString());
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ClipboardManager clip = a.getSystemService(ClipboardManager.class);
        assertTrue(Phone.waitFor(clip::hasPrimaryClip));
        assertEquals(id, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // the count starts again
        title.performClick();
        assertSame(d, ShadowAlertDialog.getLatestAlertDialog());
    }

    // The drawer lists and opens the categories, keeps the LED setting, signs in and out.
    @Test
    public void drawer() throws Exception {
        TestPhone.loadCategories();
        var c = home();
        MainActivity a = c.get();
        DrawerLayout dl = a.findViewById(R.id.drawer_layout);
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(dl.isDrawerOpen());
        ListView list = a.findViewById(R.id.left_drawer);
        String rows = "";
        for (int i = 0; i < list.getCount(); i++) {
            // Rows come from the adapter with no recycled view, so each is rendered even if the
            // list is not laid out.
            View row = list.getAdapter().getView(i, null, list);
            rows += text(row, R.id.textName) + text(row, R.id.textSize) + ",";
        }
        assertEquals("Waves3,Sparks4,From gallery,", rows);
        shadowOf(list).performItemClick(1);
        assertTrue(list.isItemChecked(1));
        assertFalse(dl.isDrawerOpen());
        Intent gallery = next(a);
        shadowOf(list).performItemClick(2);
        Intent pick = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK + " video/*", pick.getAction() + " " + pick.getType());
        ((Switch) a.findViewById(R.id.led_flash_row)).performClick();
        a.findViewById(R.id.contact_calloops_tv).performClick();
        assertEquals(ContactsCalloopsActivity.class.getName(), next(a).getComponent().getClassName());
        // the gallery screen: its row marked, the LED shown on, its home button opens the drawer
        GalleryActivity g = open(gallery);
        assertEquals("Sparks", g.getTitle());
        assertTrue(((ListView) g.findViewById(R.id.left_drawer)).isItemChecked(1));
        Switch led = g.findViewById(R.id.led_flash_row);
        assertTrue(led.isChecked());
        // Switching the LED off on the gallery is why the favorites and keys screens below show it
        // off.
        led.performClick();
        shadowOf(g).clickMenuItem(android.R.id.home);
        assertTrue(((DrawerLayout) g.findViewById(R.id.drawer_layout)).isDrawerOpen());
        // sign in and out swap the buttons
        View in = a.findViewById(R.id.sign_in_button), out = a.findViewById(R.id.sign_out_button);
        in.performClick();
        Intent signIn = next(a);
        Activity s = open(signIn);
        ((ViewGroup) ((ViewGroup) s.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0).performClick();
        shadowOf(a).receiveResult(signIn, shadowOf(s).getResultCode(), shadowOf(s).getResultIntent());
        assertEquals(GONE, in.getVisibility());
        assertEquals(VISIBLE, out.getVisibility());
        // silently signed in on resume and on the other drawer screens, which show the LED off
        c.pause().resume();
        // Idling the main looper lets the silent sign-in started on resume finish.
        ShadowLooper.idleMainLooper();
        assertEquals(VISIBLE, out.getVisibility());
        for (Class<?> screen : new Class<?>[]{FavoritesActivity.class, GetMoreKeysActivity.class}) {
            Activity o = open(new Intent(a, screen));
            assertTrue(Phone.waitFor(() -> o.findViewById(R.id.sign_out_button).getVisibility() == VISIBLE));
            assertFalse(((Switch) o.findViewById(R.id.led_flash_row)).isChecked());
        }
        // Signing out swaps the buttons back once the asynchronous sign-out completes.
        out.performClick();
        assertTrue(Phone.waitFor(() -> in.getVisibility() == VISIBLE));
        assertEquals(GONE, out.getVisibility());
    }
}
