/*
 * Shows a full-screen incoming-call screen for the number in the INCOMING_NUMBER extra, built from
 * the caller's contact entry and the per-contact "answer", "decline" and "image" files from
 * ContactsHelper. onCreate first starts ServiceKeepInApp with the task id, then finishes if a
 * button image or the "image" file is missing. Otherwise it fills in name, number and photo, may
 * start a one-second timer, and hands the file to a SurfaceView callback. endCall,
 * answerIncomingCall and sendHeadsetHook are package-private call controls. onDestroy stops the
 * service, the timer and the player; the stop and release methods null their fields, so repeated
 * calls do nothing.
 */
package com.qualano.alessio.callooppro;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.session.MediaController;
import android.media.session.MediaSessionManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.AppCompatActivity;
import android.telecom.TelecomManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Timer;

import com.qualano.alessio.callooppro.contact.ContactEntry;
import com.qualano.alessio.callooppro.util.ContactsHelper;

public class InCallActivity extends AppCompatActivity {

    private String incomingNumber;

    private ContactEntry contact;

    private ImageView answerButton;
    private ImageView rejectButton;
    private SurfaceView videoView;
    private SurfaceHolder videoHolder;

    private boolean rejected = false;
    private TextView numberView;
    private TextView nameView;
    private ImageView photoView;

    /**
     * Passed to the same a.b.g.a.e_2.a(this) object in onResume, with the
     * "calloop-custom-event-message" filter, and in onPause on its own, so the two calls pair up
     * on each resume and pause.
     */
    private BroadcastReceiver callReceiver = new InCallStopReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_call);
        // The field is static, so the count is shared by every instance; each new call screen
        // starts it from zero.
        playbackErrors = 0;

        // Started before any early finish, which is why both failure paths below stop it again.
        keepAliveIntent = new Intent(getApplicationContext(), ServiceKeepInApp.class);
        keepAliveIntent.putExtra("task_id", getTaskId());
        startService(keepAliveIntent);

        incomingNumber = getIntent().getStringExtra("INCOMING_NUMBER");
        // showName and showPhoto both accept a null contact and hide their views in that case.
        contact = ContactLookup.lookup(getContentResolver(), incomingNumber);
        Uri answer = getImageUri(getApplicationContext(), "answer");
        Uri reject = getImageUri(getApplicationContext(), "decline");

        // Both button images must resolve; getImageUri returns null only when ContactsHelper gives
        // no File, not when the file is absent.
        if (answer == null || reject == null) {
            stopKeepAliveService();
            releaseMediaPlayer();
            finish();
            return;
        }

        setupButtons(getApplicationContext(), reject, answer);
        showNumber(incomingNumber);
        showName(contact);
        showPhoto(contact);

        if (ContactsHelper.isLedEnabled(getApplicationContext())) {
            // The timer starts before the file check, so if the file is missing below, onDestroy
            // is what cancels it.
            startTimer();
        }

        File f = ContactsHelper.getContactFile(getApplicationContext(), contact, "image");
        // Unlike the button images, this file must also exist on disk.
        if (f == null || !f.exists()) {
            stopKeepAliveService();
            releaseMediaPlayer();
            finish();
        }
        else {
            startVideo(f);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also runs after onCreate's early finish paths; both calls null their field after acting,
        // so a second run does nothing.
        stopKeepAliveService();
        if (timer != null) {
            timer.cancel();
        }
        releaseMediaPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        a.b.g.a.e_2.a(this).a(callReceiver);
    }



    @Override
    protected void onResume() {
        super.onResume();
        final Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);

        // setShowWhenLocked and setTurnScreenOn exist from O_MR1 on; older versions rely on the
        // window flags instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        }
        else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        a.b.g.a.e_2.a(this).a(callReceiver,
            new IntentFilter("calloop-custom-event-message"));
    }

    static int playbackErrors = 0;

    Timer timer;

    private Uri getImageUri(Context context, String suffix) {
        final File f = ContactsHelper.getContactFile(context, contact, suffix);
        if (f == null) return null;
        // The absolute path is parsed as a Uri without a scheme, and setupButtons hands it to
        // setImageURI as is.
        return Uri.parse(f.getAbsolutePath());
    }

    private String className = InCallActivity.class.getName();

    void sendHeadsetHook(Context context) {
        MediaSessionManager manager =
            (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        List<MediaController> controllers = null;
        try {
            ComponentName componentName = new ComponentName(context,
                                                            NotificationReceiverService.class);
            // Needs notification-listener access for NotificationReceiverService; without it
            // getActiveSessions throws SecurityException, which the catch turns into finish().
            controllers = manager.getActiveSessions(componentName);
            for (MediaController controller : controllers) {
                // Only the first session from the telecom package gets a HEADSETHOOK press, sent
                // as down then up. If none matches, nothing is sent and the screen stays open.
                if ("com.android.server.telecom".equals(controller.getPackageName())) {
                    KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HEADSETHOOK);
                    controller.dispatchMediaButtonEvent(down);
                    KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_HEADSETHOOK);
                    controller.dispatchMediaButtonEvent(up);
                    return;
                }
            }
        }
        catch (Exception ex) {
            finish();
            ex.printStackTrace();
        }
    }


    private void showName(ContactEntry entry) {
        nameView = findViewById(R.id.name_tv);
		// The name row is hidden for a missing contact, a null name or an empty one.
		if(entry != null && entry.name != null && !entry.name.isEmpty()) {
			Typeface fontTypeFace = Typeface.createFromAsset(getAssets(),"fonts/LemonMilkbold.otf");
        	nameView.setTypeface(fontTypeFace);
        	nameView.setText(entry.name);
            nameView.setVisibility(View.VISIBLE);
		}
		else {
			nameView.setVisibility(View.GONE);
		}
    }

    void startVideo(File f) {
        videoView = findViewById(R.id.surface_view);
        videoHolder = videoView.getHolder();
        // Playback is left to VideoSurfaceCallback, which receives this activity and the file.
        videoHolder.addCallback(new VideoSurfaceCallback(this, f));
    }

    private void showNumber(String number) {
        numberView = findViewById(R.id.number_tv);
        numberView.setText(number);
        Typeface fontTypeFace = Typeface.createFromAsset(getAssets(),"fonts/LemonMilkbold.otf");
        numberView.setTypeface(fontTypeFace);
    }

    /**
     * The return value is always true, and onCreate ignores it.
     */
    private boolean setupButtons(Context context, Uri reject, Uri answer) {
        //Get the ImageViews
        rejectButton = findViewById(R.id.reject_call);
        //Set each one with an image
        rejectButton.setImageURI(reject);
        rejectButton.setOnClickListener(new StopCallClickListener(this));

        answerButton = findViewById(R.id.answer_call);
        answerButton.setImageURI(answer);
        answerButton.setOnClickListener(new DismissCallClickListener(this));

        // Only the answer button gets the shake animation.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        answerButton.startAnimation(shake);
        return true;
    }

    /**
     * Ends the call: from P through telecom (ITelephony has no endCall there), before it through
     * reflection on internal telephony classes. Any failure is only logged, and the call is left
     * as it was. nestedClasses[0] requires that the first nested class of ITelephony is the one
     * that provides asInterface.
     */
    void endCall(Context context) {
        try {
            // TelecomManager.endCall needs API 28 and the ANSWER_PHONE_CALLS permission; its
            // boolean result is ignored.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                ((TelecomManager) context.getSystemService(Context.TELECOM_SERVICE)).endCall();
                return;
            }
            Class telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            Class[] nestedClasses = telephonyClass.getClasses();
            Class stubClass = nestedClasses[0];

            Class smClass = Class.forName("android.os.ServiceManager");
            Class smNativeClass = Class.forName("android.os.ServiceManagerNative");

            Method getService = smClass.getMethod("getService", String.class);
            Method asInterface = smNativeClass.getMethod("asInterface", IBinder.class);

            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");

            Object serviceManagerObject = asInterface.invoke(null, tmpBinder);
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject, "phone");
            Method serviceMethod = stubClass.getMethod("asInterface", IBinder.class);
            Object phoneObject = serviceMethod.invoke(null, retbinder);

            Method endCall = telephonyClass.getMethod("endCall");
            endCall.invoke(phoneObject);

        }
        catch (Exception e)
        {
            e.printStackTrace();
            Log.d("unable", "msg cant disconnect call....");
        }
    }

    private void showPhoto(ContactEntry entry) {
        photoView = findViewById(R.id.profile_pic_iv);
        // Hidden when there is no contact or the contact has no photo bitmap.
        if (entry == null || entry.photo == null) {
            photoView.setVisibility(View.GONE);
            return;
        }
        photoView.setVisibility(View.VISIBLE);
        photoView.setImageBitmap(entry.photo);

    }

    final void answerIncomingCall() {

        TelecomManager tm =
            (TelecomManager) getSystemService(Context.TELECOM_SERVICE);
        // A missing TelecomManager throws instead of finishing, unlike the permission case below.
        if (tm == null) {
            throw new NullPointerException("tm == null");
        }
        // acceptRingingCall needs ANSWER_PHONE_CALLS; without it the screen closes without
        // answering.
        if (a.b.g.a.b_2.a(this, Manifest.permission.ANSWER_PHONE_CALLS) !=
            PackageManager.PERMISSION_GRANTED) {
            finish();
            return;
        }
        tm.acceptRingingCall();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The bars are hidden again each time focus returns; while focused, sticky immersive mode
        // hides them again after the user reveals them.
        if(hasFocus) {
            hideSystemUi();
        }
    }

    private void hideSystemUi() {

        // The LAYOUT flags lay content out as if the bars were hidden, so it doesn't shift when
        // they appear or go away.
        getWindow().getDecorView().setSystemUiVisibility(
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    /**
     * Package-private so other classes in the package can hold the player; releaseMediaPlayer
     * stops it only while it is playing, then releases and nulls it.
     */
    MediaPlayer mediaPlayer;

    final void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void startTimer() {
        // Any earlier timer is cancelled first, so only one blink task runs; the task fires at
        // once and then every 1000 ms.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            // android >= Marshmallow
            timer.scheduleAtFixedRate(new TorchBlinkTask(this), 0, 1000);
        }
        else {
            // android < Marshmallow
            timer.scheduleAtFixedRate(new LegacyTorchTask(this), 0, 1000);
        }
    }

    private Intent keepAliveIntent;

    final void stopKeepAliveService() {
        // Nulling the intent makes later calls no-ops, since onDestroy calls this again after any
        // early finish.
        if (keepAliveIntent != null) {
            stopService(keepAliveIntent);
            keepAliveIntent = null;
        }
    }

}
