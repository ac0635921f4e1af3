/*
 * Plays one call screen video full screen, picked by the extra_image_id string of the launching
 * intent, with its favorite heart, answer and decline images and a set-as action. onCreate builds
 * a Video from that id and gives its video URL to playVideo, then passes this activity to
 * FavoriteClickListener and SetAsClickListener. updateFavoriteIcon reads call and favoriteButton,
 * so both are assigned before it first runs. SetAsClickListener also gets the loading screen and a
 * LoadingProgressListener holding the progress bar. The system bars are hidden again each time the
 * window gains focus.
 */
package com.qualano.alessio.callooppro;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.util.ImageUrls;

public class DisplayScreenActivity extends android.support.v7.app.o {
    private VideoView videoView;

    private String imageId;

    ImageView favoriteButton;

    Video call;

    private View setAsButton;

    /**
     * VideoPreparedListener gets this activity; start is called straight away, and VideoView
     * begins playback once preparing finishes.
     */
    private void playVideo(Context context,Uri uri) {
        videoView.setVideoURI(uri);
        videoView.setOnPreparedListener(new VideoPreparedListener(this));
        videoView.start();
    }


    /**
     * Sticky immersive mode hides the system bars again after the user reveals them; a focus gain
     * applies it again through onWindowFocusChanged.
     */
    private void hideSystemUi() {
        View v = getWindow().getDecorView();
        v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /**
     * Keeps no flag of its own: the state is read afresh from ImageUrls.isFavorite for call, so
     * calling it again after the stored favorites change brings the heart up to date.
     */
    void updateFavoriteIcon() {
        if (ImageUrls.isFavorite(this,call)) {
            favoriteButton.setImageResource(R.drawable.full_heart);
        } else {
            favoriteButton.setImageResource(R.drawable.empty_heart);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_screen);
        videoView = findViewById(R.id.videoview);
        // A missing extra gives null, which then goes into both the Video and
        // ImageUrls.toVideoUrl.
        imageId = getIntent().getStringExtra("extra_image_id");
        call = new Video(imageId);
        Context context = getApplicationContext();
        playVideo(context, Uri.parse(ImageUrls.toVideoUrl(imageId)));
        favoriteButton = findViewById(R.id.add_favorites_btn);
        // Runs only after favoriteButton is found and call is set, both of which it reads.
        updateFavoriteIcon();
        favoriteButton.setOnClickListener(new FavoriteClickListener(this,this));
        setAsButton = findViewById(R.id.set_as_btn);
        View loadingScreen = findViewById(R.id.loading_screen);
        ProgressBar progressBar = findViewById(R.id.progress_bar);
        // The bar starts at zero; the LoadingProgressListener built next receives this same bar
        // and the loading screen.
        progressBar.setProgress(0);
        LoadingProgressListener loadingProgressListener = new LoadingProgressListener(this, loadingScreen, progressBar);
        setAsButton.setOnClickListener(new SetAsClickListener(this, loadingScreen, this, loadingProgressListener));
        Typeface numbers = Typeface.createFromAsset(getAssets(), "fonts/Cabin-Bold.ttf");
        ((TextView) findViewById(R.id.number_tv)).setTypeface(numbers);
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/TabarraPro-Black-FFP.ttf");
        ((TextView) findViewById(R.id.name_tv)).setTypeface(typeface);
        // The decline image comes from the cover name and the answer image from the thumbnail
        // name, each turned into a URL by ImageUrls.toImgurUrl.
        String declineUrl = ImageUrls.toImgurUrl(call.getCoverName());
        String answerUrl = ImageUrls.toImgurUrl(call.getThumbnailName());
        b.a.a.c_2.b(getApplicationContext()).a(declineUrl).a(((ImageView) this.findViewById(R.id.reject_call)));
        b.a.a.c_2.b(getApplicationContext()).a(answerUrl).a(((ImageView) this.findViewById(R.id.answer_call)));
        // The shake animation runs only on the answer image.
        Animation shake = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.shake);
        findViewById(R.id.answer_call).startAnimation(shake);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Only a gain triggers hiding, for example when a dialog closes and the window gets focus
        // back.
        if (hasFocus) {
            hideSystemUi();
        }
    }

}
