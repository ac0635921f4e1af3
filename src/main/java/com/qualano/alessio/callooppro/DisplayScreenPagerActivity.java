/*
 * Pages through the videos of one Category, each page a ScreenViewer fragment that plays its video
 * into a SurfaceView through VideoPlayer. The section and start position come from intent extras;
 * setCurrentPosition later stores a new position and refreshes the lock-dependent buttons and the
 * favorite heart for it. ScreenPagerAdapter builds each fragment with its ids in an arguments
 * bundle and records the live ones by position, so onActivityResult can ask the current page for
 * its Video after a contact pick, save the picked contacts for it and start a
 * ResourceDownloadTask. Each fragment reads the static pager to check whether it is the current
 * page before it plays or stops.
 */
package com.qualano.alessio.callooppro;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.download.ResourceDownloadTask;
import com.qualano.alessio.callooppro.util.ContactsHelper;
import com.qualano.alessio.callooppro.util.ImageUrls;

import java.util.ArrayList;

public class DisplayScreenPagerActivity extends android.support.v7.app.o {

    /**
     * Category picked by the SECTION extra; every lookup by position goes through
     * section.getVideo.
     */
    Category section;

    /**
     * Index of the video whose buttons and heart are shown; starts from the POSITION extra and
     * changes only through setCurrentPosition.
     */
    int position;

    /**
     * Static so the static ScreenViewer class can read it; set in onCreate, and each fragment
     * compares its current item with its own ARG_INDEX.
     */
    static ViewPager pager;

    ScreenPagerAdapter pagerAdapter;

    private ImageView favoriteButton;

    /**
     * Answers isItemUnlocked and canAccessCategory for updateButtons, so it must be created in
     * initFavorites before updateButtons first runs.
     */
    FavoritesStore favorites;

    private View setAsButton;

    private void hideSystemUi() {
        View v = getWindow().getDecorView();
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Each page keeps the ids from its arguments and the Surface of its SurfaceView. Playback
     * starts either from surfaceCreated or from R, and in both cases only when ARG_INDEX equals
     * the pager's current item, so only the shown page plays. play and stop are static calls on
     * VideoPlayer rather than calls on an object owned by the page.
     */
    public static class ScreenViewer extends android.support.v4.app.l implements VisibilityAware, SurfaceHolder.Callback {

        View loadingScreen;

        private String imageId;

        private String answerId;

        private String declineId;

        private String videoPath;

        private VideoPlayer.PlaybackListener playbackListener;

        public Surface surface;

        @Override
        public void Q() {
            super.Q();
            // Only the page at the pager's current index calls stopPlayback; other pages the pager
            // keeps alive skip it.
            if (this.j().getInt("ARG_INDEX") == pager.getCurrentItem()) {
                this.stopPlayback();
            }
        }

        @Override
        public void R() {
            super.R();
            if (this.j().getInt("ARG_INDEX") == pager.getCurrentItem()) {
                // The loading screen is shown again before onVisible rebuilds the path and calls
                // VideoPlayer.play with the stored surface.
                loadingScreen.setVisibility(View.VISIBLE);
                this.onVisible(this.l());
            }
        }

        @Override
        public View a(android.view.LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
            // The arguments are read here, before the view is returned, so videoPath is already
            // set when surfaceCreated later fires.
            ConstraintLayout layout = (ConstraintLayout)layoutInflater.inflate(R.layout.fragment_screen_viewer,null);
            Bundle args = this.j();
            imageId = args.getString("ARG_IMAGE_ID");
            answerId = args.getString("ARG_ANSWER_ID");
            declineId = args.getString("ARG_DECLINE_ID");
            videoPath = ImageUrls.toVideoUrl(imageId);
            SurfaceView surfaceView = layout.findViewById(R.id.surfaceView);
            SurfaceHolder holder = surfaceView.getHolder();
            // This fragment is the holder callback, which keeps the surface field matching the
            // view's current surface.
            holder.addCallback(this);
            loadingScreen = layout.findViewById(R.id.loading_screen);
            ProgressBar progressBar = layout.findViewById(R.id.progress_bar);
            progressBar.setProgress(0);
            // PlaybackProgressListener gets this fragment and the bar; this one listener object is
            // passed to every VideoPlayer.play call from this page.
            this.playbackListener = new PlaybackProgressListener(this,progressBar);

            Typeface numbers = Typeface.createFromAsset(l().getAssets(), "fonts/LemonMilkbold.otf");
            ((TextView) layout.findViewById(R.id.number_tv)).setTypeface(numbers);
            Typeface typeface = Typeface.createFromAsset(l().getAssets(), "fonts/LemonMilkbold.otf");
            ((TextView) layout.findViewById(R.id.name_tv)).setTypeface(typeface);
            // The decline image comes from ARG_DECLINE_ID and the answer image from ARG_ANSWER_ID,
            // each turned into a URL by ImageUrls.toImgurUrl.
            String declineUrl = ImageUrls.toImgurUrl(declineId);
            String answerUrl = ImageUrls.toImgurUrl(answerId);
            b.a.a.c_2.b(this.l()).a(declineUrl).a(((ImageView) layout.findViewById(R.id.reject_call)));
            b.a.a.c_2.b(this.l()).a(answerUrl).a(((ImageView) layout.findViewById(R.id.answer_call)));
            Animation shake = AnimationUtils.loadAnimation(this.l(), R.anim.shake);
            layout.findViewById(R.id.answer_call).startAnimation(shake);
            return layout;
        }


        @Override
        public void onVisible(Context context) {
            // Rebuilds videoPath from the arguments and plays into whatever surface is stored;
            // after surfaceDestroyed that is null until surfaceCreated runs again.
            Bundle args = this.j();
            imageId = args.getString("ARG_IMAGE_ID");
            videoPath = ImageUrls.toVideoUrl(imageId);
            VideoPlayer.play(context,videoPath,surface,playbackListener);
        }

        /**
         * Builds a new Video from the three ids stored when the view was built; the activity uses
         * it to know which video the picked contacts belong to.
         */
        public Video getCallRecord() {
            return new Video(imageId,answerId,declineId);
        }

        public void stopPlayback() {
            VideoPlayer.stop();
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
            // Keeps the latest Surface but does not restart playback on a size or format change.
            surface = surfaceHolder.getSurface();
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            surface = surfaceHolder.getSurface();
            // This is where a page that is already current when its view appears starts playing,
            // such as the start page chosen by the POSITION extra.
            if (this.j().getInt("ARG_INDEX") == pager.getCurrentItem()) {
                VideoPlayer.play(this.l(), videoPath,surface,playbackListener);
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            // Cleared when the surface goes away, so a later play call gets null rather than a
            // surface that no longer exists.
            surface = null;
        }
    }

    /**
     * Page count is section.getVideoCount(); b creates each page's fragment, and the two a
     * overrides keep a SparseArray of the fragments currently instantiated, keyed by position.
     */
    public class ScreenPagerAdapter extends android.support.v4.app.F {

        SparseArray<ScreenViewer> fragments = new SparseArray<ScreenViewer>();

        private final Category section;

        public ScreenPagerAdapter(android.support.v4.app.s fragmentManager, Category section) {
            super(fragmentManager);
            this.section = section;
        }



        @Override
        public int a() {
            return section.getVideoCount();
        }

        @Override
        public Object a(ViewGroup container, int position) {
            Object object =  super.a(container,position);
            // The fragment returned by the superclass is recorded under its position so
            // getFragment can find it.
            fragments.put(position,(ScreenViewer)object);
            return object;
        }

        @Override
        public void a(ViewGroup container, int position, Object object) {
            // Removed before the superclass call, so getFragment returns null for that page from
            // here on.
            fragments.remove(position);
            super.a(container,position,object);
        }

        @Override
        public android.support.v4.app.l b(int position) {
            ScreenViewer fragment = new ScreenViewer();
            Bundle args = new Bundle();
            // Only the three id strings and the index go into the arguments; ARG_INDEX is what the
            // page compares with pager.getCurrentItem().
            args.putString("ARG_IMAGE_ID",section.getVideo(position).getVideoId());
            args.putString("ARG_ANSWER_ID",section.getVideo(position).getThumbnailName());
            args.putString("ARG_DECLINE_ID", section.getVideo(position).getCoverName());
            args.putInt("ARG_INDEX", position);
            fragment.m(args);
            return fragment;
        }

        /**
         * Returns null for a position that has no recorded fragment.
         */
        public ScreenViewer getFragment(int index) {
            return fragments.get(index);
        }
    }

    /**
     * Builds the dialog without showing it; yes runs ConfirmClickListener for call, no runs
     * CancelClickListener.
     */
    AlertDialog.Builder buildConfirmDialog(Video call) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View content = getLayoutInflater().inflate(R.layout.dialog_quit,null);
        builder.setView(content);
        builder.setTitle(this.getString(R.string.use_a_key));
        builder.setMessage(this.getString(R.string.dialog_use_key_body));
        android.content.res.Resources resources = this.getResources();
        builder.setPositiveButton(resources.getString(R.string.yes),new ConfirmClickListener(this, call));
        builder.setNegativeButton(resources.getString(R.string.no), new CancelClickListener(this));
        return builder;
    }

    final void setCurrentPosition(int position) {
        // The position is stored first because both refresh methods read it through
        // section.getVideo(position).
        this.position = position;
        updateButtons();
        updateFavoriteIcon();
    }


    private void initFavorites() {
        favorites = new FavoritesStore(getApplicationContext());
    }

    final void updateFavoriteIcon() {
        Video call = section.getVideo(position);
        if (ImageUrls.isFavorite(this,call)) {
            favoriteButton.setImageResource(R.drawable.full_heart);
        } else {
            favoriteButton.setImageResource(R.drawable.empty_heart);
        }
    }

    /**
     * When the video is locked, the button bar is hidden and one watch button is shown instead.
     * Its action depends on whether the keys give access to the whole section.
     */
    final void updateButtons() {
        Video call = section.getVideo(position);
        // Taken when isItemUnlocked returns true: the button bar is hidden and the watch button
        // shown; with access to the whole section the button gets WatchVideoClickListener for
        // call, otherwise ShowCallClickListener.
        if (favorites.isItemUnlocked(call)) {
            findViewById(R.id.button_bar).setVisibility(View.INVISIBLE);
            View view = findViewById(R.id.watch_video_button);
            view.setVisibility(View.VISIBLE);
            if (favorites.canAccessCategory(this.section)) {
                view.setOnClickListener(new WatchVideoClickListener(this, call));
            } else {
                view.setOnClickListener(new ShowCallClickListener(this));
            }
        } else {
            // Otherwise the button bar comes back and the watch button is hidden; INVISIBLE keeps
            // its layout space reserved.
            findViewById(R.id.button_bar).setVisibility(View.VISIBLE);
            findViewById(R.id.watch_video_button).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 5819: contacts picked for the current screen
        if (requestCode != 5819) {
            return;
        } else {
            // A cancelled pick does nothing.
            if (resultCode == RESULT_OK) {
                ArrayList<com.wafflecopter.multicontactpicker.c_2> results = com.wafflecopter.multicontactpicker.d_2.a(intent);
                // Asks the adapter for the live fragment at the pager's current item, whose
                // getCallRecord gives the Video the picked contacts are saved for.
                ScreenViewer viewer = pagerAdapter.getFragment(pager.getCurrentItem());
                Video call = viewer.getCallRecord();
                View loadingScreen = this.findViewById(R.id.loading_screen);
                ProgressBar progressBar = this.findViewById(R.id.progress_bar);
                progressBar.setProgress(0);
                LoadingProgressListener progressListener = new LoadingProgressListener(
                        this, loadingScreen, progressBar);
                // The loading screen is shown before saving, and this same screen and bar go to
                // the LoadingProgressListener the download task reports to.
                loadingScreen.setVisibility(View.VISIBLE);
                // Contacts are saved for call before the download task starts for that same call.
                ContactsHelper.saveContactAnswers(getApplicationContext(),results, call);
                ResourceDownloadTask task =
                        new ResourceDownloadTask(this, progressListener);
                task.execute(call);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_display_screen_pager);
        // Must run before updateButtons, which reads favorites.
        this.initFavorites();
        this.setAsButton = this.findViewById(R.id.set_as_btn);
        View loadingScreen = this.findViewById(R.id.loading_screen);
        ProgressBar progressBar = this.findViewById(R.id.progress_bar);
        progressBar.setProgress(0);
        LoadingProgressListener loadingProgressListener =
                new LoadingProgressListener(this,loadingScreen,progressBar);
        setAsButton.setOnClickListener(new PagerSetAsClickListener(this, loadingScreen, this, loadingProgressListener));
        this.findViewById(R.id.set_as_contacts_btn).setOnClickListener(
                new ContactsClickListener(this));
        Intent intent = getIntent();
        // Missing extras default to section 0 and position 0.
        int sectionIndex = intent.getIntExtra("com.qualano.alessio.calloop.SECTION",0);
        this.section = Category.getCategory(sectionIndex);
        // A null category ends the activity before any pager setup, so pagerAdapter, pager and
        // favoriteButton are left unset.
        if (section == null) {
            this.finish();
        } else {
            this.position = intent.getIntExtra("com.qualano.alessio.calloop.POSITION",0);
            // The buttons match the start position before the pager exists.
            updateButtons();
            pagerAdapter = new ScreenPagerAdapter(this.e(),section);
            pager = this.findViewById(R.id.pager);
            pager.setAdapter(pagerAdapter);
            // Making the start page current is what lets that page's surfaceCreated see a matching
            // ARG_INDEX and play.
            pager.setCurrentItem(position);
            PageChangeListener changeListener = new PageChangeListener(this);
            pager.a(changeListener);
            this.favoriteButton = this.findViewById(R.id.add_favorites_btn);
            this.favoriteButton.setOnClickListener(new PagerFavoriteClickListener(this,this));
            updateFavoriteIcon();
            // InitialPageRunnable goes onto the pager's message queue, so it runs after onCreate
            // returns rather than inside it.
            this.pager.post(new InitialPageRunnable(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The buttons are refreshed on every resume, so a lock state changed elsewhere meanwhile
        // is shown.
        updateButtons();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            hideSystemUi();
        }
    }
}
