/*
 * Fills a grid with the videos of one category. Each row loads a main image and two button images,
 * shows a lock state taken from the key store, and remembers its category position and row index
 * for the tap that opens the display screen. Row heights come from ImageUrls.getHeightPortion.
 * reloadGallery shuffles the category's videos in place, so the same positions then map to other
 * videos.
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

import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.category.Video;
import com.qualano.alessio.callooppro.util.ContactsHelper;
import com.qualano.alessio.callooppro.util.ImageUrls;

public class GalleryAdapter extends RecyclerView.a_2<GalleryAdapter.GalleryViewHolder> {
    private Category gallery;
    /**
     * Supplies the per-video flags that decide which lock icon a row shows.
     */
    private final FavoritesStore keyManager;
    private Context context;

    public GalleryAdapter(Category gallery, Context context, FavoritesStore keyManager) {
        this.gallery = gallery;
        this.context = context;
        this.keyManager = keyManager;
    }

    @Override
    public int a() {
        return gallery.getVideoCount();
    }

    @Override
    public void b(GalleryViewHolder holder, int position) {
        // Reapplied on every bind because RecyclerView reuses holders across rows.
        holder.getImageView().setPadding(1, 1, 1, 1);
        Video video = gallery.getVideo(position);
        // The section is the category's own position, so a tap can identify both the category and
        // the row inside it.
        holder.setSectionAndPosition(gallery.getPosition(), position);

        // Build the image URLs
        String imageUrl = ImageUrls.toImgurLink(gallery.getVideoId(position));
        String declineUrl = ImageUrls.toImgurUrl(video.getCoverName());
        String answerUrl = ImageUrls.toImgurUrl(video.getThumbnailName());

        // When ContactsHelper is enabled, neither lock method runs, so the icons keep whatever
        // visibility the holder already had.
        if (!ContactsHelper.isEnabled()) {
            if (keyManager.isItemUnlocked(video)) {
                holder.showUnlocked();
            } else {
                holder.showLocked();
            }
        }

        // Set images
        b.a.a.c_2.b(context)
            .a(imageUrl)
            .a(holder.imageView);
        b.a.a.c_2.b(context)
                .a(declineUrl)
                .a(holder.rejectButton);
        b.a.a.c_2.b(context)
                .a(answerUrl)
                .a(holder.answerButton);
    }

    @Override
    public GalleryViewHolder b(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.image_row_gallery_item, parent, false);
        // The cast requires the context to be an Activity. The row height is fixed here, once per
        // created holder, before the holder is built.
        view.getLayoutParams().height = ImageUrls.getHeightPortion((Activity) context);

        // Init the typefaces
        // Both text views use the same font. It is loaded from assets each time a holder is
        // created.
        Typeface typeface = Typeface.createFromAsset(
                context.getAssets(), "fonts/LemonMilkbold.otf");
        TextView numberTV = view.findViewById(R.id.number_tv);
        numberTV.setTypeface(typeface);
        typeface = Typeface.createFromAsset(
                context.getAssets(), "fonts/LemonMilkbold.otf");
        TextView nameTV = view.findViewById(R.id.name_tv);
        nameTV.setTypeface(typeface);

        return new GalleryViewHolder(view, context);
    }

    public void reloadGallery() {
        // Shuffling changes the order inside the shared Category, so getVideo and getVideoId
        // return different videos for the same positions afterwards.
        gallery.shuffle();
        c();
    }

    public static class GalleryViewHolder extends RecyclerView.x {
        private final ImageView imageView;
        private final ImageView rejectButton;
        private final ImageView answerButton;
        private final ImageView lockIcon;
        private final View unlockIcon;
        /**
         * Used by the click listener to start the display screen; it must be an Activity for the
         * transition override made there.
         */
        final Context context;
        int position;
        int section;

        public GalleryViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            // The listener reads section and position only when tapped, so it always uses the
            // values from the latest bind.
            itemView.setOnClickListener(new ShowDisplayClickListener(this));

            imageView = itemView.findViewById(R.id.imageView);
            lockIcon = itemView.findViewById(R.id.lock);
            unlockIcon = itemView.findViewById(R.id.unlock_image);
            rejectButton = itemView.findViewById(R.id.reject_call);
            answerButton = itemView.findViewById(R.id.answer_call);
        }

        public ImageView getImageView() {
            return imageView;
        }

        public void showLocked() {
            lockIcon.setVisibility(View.INVISIBLE);
            unlockIcon.setVisibility(View.VISIBLE);
        }

        public void showUnlocked() {
            lockIcon.setVisibility(View.VISIBLE);
            unlockIcon.setVisibility(View.GONE);
        }

        public void setSectionAndPosition(int section, int position) {
            this.section = section;
            this.position = position;
        }
    }
}
