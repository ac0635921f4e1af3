/*
 * Feeds the RecyclerView with the favorite videos that ImageUrls loads from the "Favorites"
 * preferences. Each row shows the video's image plus answer and decline images built from the
 * video's own names. A click on a row goes through ItemClickListener to DisplayScreenActivity.
 * loadFavorites replaces the array as a whole; the constructor and FavoritesActivity.onResume both
 * call it.
 */
package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualano.alessio.callooppro.util.ImageUrls;
import com.qualano.alessio.callooppro.category.Video;

public class FavoritesAdapter extends RecyclerView.a_2<FavoritesAdapter.FavoritesHolder> {

    private Context context;
    private Video[] favorites;

    public static class FavoritesHolder extends RecyclerView.x {
        private final ImageView imageView;
        private final ImageView answerView;
        private final ImageView declineView;
        final Context context;
        /**
         * Stays null until b(holder, position) binds a video; ItemClickListener reads it on click.
         */
        Video video;

        public FavoritesHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            itemView.setOnClickListener(new ItemClickListener(this));
            imageView = itemView.findViewById(R.id.imageView);
            declineView = itemView.findViewById(R.id.reject_call);
            answerView = itemView.findViewById(R.id.answer_call);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void setVideo(Video video) {
            this.video = video;
        }
    }

    public FavoritesAdapter(Context context) {
        this.context = context;
        loadFavorites();
    }

    @Override
    public int a() {
        // A null array counts as zero rows, so nothing is bound until loadFavorites has produced
        // an array.
        return favorites == null ? 0 : favorites.length;
    }


    @Override
    public FavoritesHolder b(ViewGroup parent, int viewType) {
        View item =
            LayoutInflater.from(context).inflate(R.layout.image_row_gallery_item, parent, false);
        // ImageUrls.getHeightPortion takes an Activity, so the context given to the constructor
        // must be one; FavoritesActivity passes itself.
        item.getLayoutParams().height = ImageUrls.getHeightPortion((Activity) context);

        // Both typefaces are read from assets again for every row created, not once per adapter.
        Typeface fontTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/Cabin-Bold.ttf");
        ((TextView) item.findViewById(R.id.number_tv)).setTypeface(fontTypeFace);

        fontTypeFace = Typeface.createFromAsset(context.getAssets(), "fonts/TabarraPro-Black-FFP.ttf");
        ((TextView) item.findViewById(R.id.name_tv)).setTypeface(fontTypeFace);

        return new FavoritesHolder(item, context);
    }

    @Override
    public void b(FavoritesHolder holder, int position) {
        holder.getImageView().setPadding(1, 1, 1, 1);

        final Video video = favorites[position];
        String imageUrl =
                ImageUrls.toImgurLink(video.getVideoId());
        // The decline view gets the URL of the cover name and the answer view the URL of the
        // thumbnail name; each URL goes through the same b.a.a.c_2 chain into its view.
        String declineUrl =
                ImageUrls.toImgurUrl(video.getCoverName());
        String answerUrl =
                ImageUrls.toImgurUrl(video.getThumbnailName());
        holder.setVideo(video);
        b.a.a.c_2.b(context).a(imageUrl)
                .a(holder.imageView);
        b.a.a.c_2.b(context).a(declineUrl).a(holder.declineView);
        b.a.a.c_2.b(context).a(answerUrl).a(holder.answerView);
    }

    public void loadFavorites() {
        // The new array is in place before c() is called.
        favorites = ImageUrls.loadFavorites(context.getSharedPreferences("Favorites", Context.MODE_PRIVATE));
        c();
    }

}
