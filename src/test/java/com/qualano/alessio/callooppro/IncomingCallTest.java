package com.qualano.alessio.callooppro;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.camera2.*;
import android.media.MediaPlayer;
import android.media.session.*;
import android.os.Build;
import android.telecom.TelecomManager;
import android.view.*;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualano.alessio.callooppro.start.Phone;
import com.qualano.alessio.callooppro.util.ContactsHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.*;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.atomic.AtomicInteger;

import static android.telephony.TelephonyManager.*;
import static com.qualano.alessio.callooppro.TestPhone.app;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Incoming calls: phone-state broadcasts to the manifest's receiver, as the phone sends them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = IncomingCallTest.Telecom.class)
public class IncomingCallTest {

    /** Telecom that counts the calls answered and ended. */
    @Implements(TelecomManager.class)
    public static class Telecom extends ShadowTelecomManager {
        static int answered, ended;

        @Implementation
        protected void acceptRingingCall() {
            answered++;
        }

        @Implementation
        public boolean endCall() {
            return ++ended > 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        TestPhone.grantPhonePermissions();
        TestPhone.setContacts(new String[]{"7", "Anna", "111"}, new String[]{"8", "Bruno", "222"});
        ShadowMediaPlayer.setMediaInfoProvider(s -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Telecom.answered = Telecom.ended = 0;
        // the default calloop as Set as leaves it (other images than Anna's)
        put("image", "vidB1.mp4");
        put("answer", "vidB1l.jpg");
        put("decline", "vidB2l.jpg");
    }

    @After
    public void hangUp() {
        phone(EXTRA_STATE_IDLE, null);
    }

    static void phone(String state, String number) {
        app().sendBroadcast(new Intent(ACTION_PHONE_STATE_CHANGED).putExtra(EXTRA_STATE, state)
                .putExtra(EXTRA_INCOMING_NUMBER, number));
        idleMainLooper();
    }

    /** Rings from the number; the screen the app starts, shown. */
    static InCallActivity ring(String number) {
        phone(EXTRA_STATE_RINGING, number);
        return Robolectric.buildActivity(InCallActivity.class, shadowOf(app()).getNextStartedActivity()).setup().get();
    }

    static void put(String name, String sample) throws Exception {
        Files.copy(Paths.get("stubs/server-data", sample), file(name));
    }

    static Path file(String name) {
        return app().getFilesDir().toPath().resolve(name);
    }

    /** Anna's own calloop as Set for contacts leaves it. */
    static void annasOwn() throws Exception {
        app().getSharedPreferences("CONTACTS_SCREEN", 0).edit().putString("7image", "vidA1.jpg")
                .putString("7answer", "z0reoLd.png").putString("7decline", "72Um65U.png").commit();
        put("vidA1.jpg", "vidA1.mp4");
        put("z0reoLd.png", "z0reoLd.png");
        put("72Um65U.png", "72Um65U.png");
    }

    /** The surface comes up as the system brings it; the player on it. */
    static MediaPlayer play(InCallActivity a) {
        var h = shadowOf((SurfaceView) a.findViewById(R.id.surface_view)).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : h.getCallbacks()) {
            c.surfaceCreated(h);
        }
        idleMainLooper();
        return a.mediaPlayer;
    }

    static void assertShows(InCallActivity a, int id, Path f) throws Exception {
        ImageView v = a.findViewById(id);
        assertTrue(f + "", ((BitmapDrawable) v.getDrawable()).getBitmap().sameAs(BitmapFactory.decodeStream(Files.newInputStream(f))));
    }

    /** The calloop on screen: answer and decline images, the video looping. */
    static void assertCalloop(InCallActivity a, String answer, String decline, String video) throws Exception {
        assertShows(a, R.id.answer_call, file(answer));
        assertShows(a, R.id.reject_call, file(decline));
        MediaPlayer p = play(a);
        assertEquals(DataSource.toDataSource(file(video).toString()), shadowOf(p).getDataSource());
        assertTrue(p.isPlaying() && p.isLooping());
    }

    static String text(InCallActivity a, int id) {
        TextView v = a.findViewById(id);
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    // 1: ringing shows the caller's own calloop, number, name, photo over the lock screen
    @Test
    public void ringingShowsTheCallersCalloop() throws Exception {
        annasOwn();
        var a = ring("111");
        assertTrue(shadowOf(a).getShowWhenLocked() && shadowOf(a).getTurnScreenOn());
        assertEquals("111", text(a, R.id.number_tv));
        assertEquals("Anna", text(a, R.id.name_tv));
        assertShows(a, R.id.profile_pic_iv, Paths.get("stubs/server-data/cat1l.png")); // the contact's photo
        assertCalloop(a, "z0reoLd.png", "72Um65U.png", "vidA1.jpg");
    }

    // 1: a contact with no own calloop (or its file gone) gets the default; no contact: no name, photo
    @Test
    public void othersGetTheDefaultCalloop() throws Exception {
        annasOwn();
        var a = ring("222");
        assertEquals("Bruno", text(a, R.id.name_tv));
        assertCalloop(a, "answer", "decline", "image");
        for (String n : new String[]{"333", null}) {
            hangUp();
            a = ring(n);
            assertNull(text(a, R.id.name_tv));
            assertEquals(View.GONE, a.findViewById(R.id.profile_pic_iv).getVisibility());
            assertCalloop(a, "answer", "decline", "image");
        }
        Files.delete(file("vidA1.jpg"));
        hangUp();
        assertCalloop(ring("111"), "z0reoLd.png", "72Um65U.png", "image");
    }

    // 2: no calloop files: the screen closes at once; so with the images but no video
    @Test
    public void noCalloopClosesAtOnce() throws Exception {
        Files.delete(file("image"));
        assertTrue(ring("222").isFinishing());
        hangUp();
        Files.delete(file("answer"));
        Files.delete(file("decline"));
        assertTrue(ring("222").isFinishing());
    }

    // 3: Answer answers the call and closes; Reject ends it and closes
    @Test
    public void answerAndReject() {
        var a = ring("222");
        a.findViewById(R.id.answer_call).performClick();
        assertTrue(Telecom.answered == 1 && a.isFinishing());
        hangUp();
        a = ring("222");
        a.findViewById(R.id.reject_call).performClick();
        assertTrue(Telecom.ended == 1 && a.isFinishing());
    }

    // 3: without ANSWER_PHONE_CALLS no answer; before O the headset hook goes to telecom's session
    @Test
    public void answerWithoutPermissionAndBeforeO() {
        shadowOf(app()).denyPermissions("android.permission.ANSWER_PHONE_CALLS");
        var a = ring("222");
        a.findViewById(R.id.answer_call).performClick();
        assertTrue(Telecom.answered == 0 && a.isFinishing());
        hangUp();
        // telecom's session, keeping the keys sent to it
        var keys = new ArrayList<String>();
        ISessionController s = (ISessionController) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISessionController.class}, (o, m, args) -> {
                    if (m.getName().equals("sendMediaButton")) {
                        KeyEvent e = (KeyEvent) args[1];
                        keys.add(e.getKeyCode() + ":" + e.getAction());
                    }
                    return m.getReturnType() == int.class ? (Object) 0 : true;
                });
        var c = new MediaController(app(), new MediaSession.Token(0, s));
        shadowOf(c).setPackageName("com.android.server.telecom");
        shadowOf(app().getSystemService(MediaSessionManager.class)).addController(c);
        TestPhone.grantNotificationAccess();
        a = ring("222");
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 25);
        try {
            a.findViewById(R.id.answer_call).performClick();
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        }
        assertEquals(List.of("79:0", "79:1"), keys); // headset hook (79) down, up
        assertTrue(a.isFinishing());
    }

    // 4: LED switch on: the torch blinks while the screen shows, not after; off: no blinking
    @Test
    public void ledBlinksTheTorch() throws Exception {
        var cc = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(cc).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf(cc).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        var cm = app().getSystemService(CameraManager.class);
        shadowOf(cm).addCamera("0", cc);
        var on = new AtomicInteger();
        cm.registerTorchCallback(new CameraManager.TorchCallback() {
            @Override
            public void onTorchModeChanged(String id, boolean enabled) {
                on.addAndGet(enabled ? 1 : 0);
            }
        }, null);
        assertNull(ring("222").timer);
        hangUp();
        ContactsHelper.setLedEnabled(app(), true);
        ring("222");
        assertTrue(Phone.waitFor(() -> on.get() == 2 && !shadowOf(cm).getTorchMode("0")));
        hangUp();
        long end = System.currentTimeMillis() + 1500;
        Phone.waitFor(() -> System.currentTimeMillis() > end);
        assertEquals(2, on.get());
    }

    static ActivityManager.AppTask task(int id) {
        ActivityManager.AppTask t = ShadowAppTask.newInstance();
        shadowOf(t).setTaskInfo(new ActivityManager.RecentTaskInfo());
        t.getTaskInfo().id = id;
        return t;
    }

    // 5: the keep-in-front service brings the screen's task to the front; stopped on close
    @Test
    public void keepInFrontWhileShown() {
        var a = ring("222");
        ActivityManager.AppTask other = task(a.getTaskId() + 1), mine = task(a.getTaskId());
        shadowOf(app().getSystemService(ActivityManager.class)).setAppTasks(List.of(other, mine));
        Intent i = shadowOf(app()).getNextStartedService();
        var s = Robolectric.buildService(ServiceKeepInApp.class, i).create().startCommand(0, 1);
        idleMainLooper();
        assertTrue(shadowOf(mine).hasMovedToFront() && !shadowOf(other).hasMovedToFront());
        hangUp();
        assertEquals(i.getComponent(), shadowOf(app()).getNextStoppedService().getComponent());
        s.destroy();
        assertTrue(shadowOf(a.getMainLooper()).getNextScheduledTaskTime().isZero()); // its loop is over
    }

    // 6: the screen closes when the call ends; it stays while the call is taken elsewhere
    @Test
    public void callEndClosesTheScreen() {
        var a = ring("222");
        phone(EXTRA_STATE_OFFHOOK, null);
        assertFalse(a.isFinishing());
        hangUp();
        assertTrue(a.isFinishing());
    }

    // 6: a missed call closes it; ringing twice opens one; outgoing calls none, a call waiting one
    @Test
    public void callStates() {
        var a = ring("222");
        phone(EXTRA_STATE_RINGING, "222");
        assertNull(shadowOf(app()).getNextStartedActivity());
        hangUp();
        assertTrue(a.isFinishing());
        app().sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, "222"));
        phone(EXTRA_STATE_OFFHOOK, null);
        hangUp();
        assertNull(shadowOf(app()).getNextStartedActivity());
        phone(EXTRA_STATE_OFFHOOK, null);
        assertFalse(ring("111").isFinishing());
    }

    // 7: a playback error restarts the video three times, the fourth closes; a new screen counts anew
    @Test
    public void playbackErrorsRestartTheVideo() {
        for (int call = 0; call < 2; call++) {
            var a = ring("222");
            MediaPlayer p = play(a);
            for (int i = 0; i < 4; i++) {
                shadowOf(p).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
                idleMainLooper();
                assertEquals(ShadowMediaPlayer.State.END, shadowOf(p).getState());
                p = a.mediaPlayer;
                assertTrue(i == 3 || p.isPlaying());
            }
            assertTrue(a.isFinishing());
            hangUp();
        }
    }
}
