/*
 * Binds a list of categories to grid rows. Each row shows the category's icon and, when tapped,
 * opens the gallery for that row's position. The adapter keeps its own copy of the list, and
 * replaceCategories refills that copy in place. Each view holder stores the position and category
 * it was last bound to, so its click listener can read them at tap time.
 */
package com.qualano.alessio.callooppro;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualano.alessio.callooppro.category.Category;
import com.qualano.alessio.callooppro.util.ImageUrls;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.a_2<CategoryAdapter.CategoryViewHolder> {

    private final Context context;
    private List<Category> categories;

    public CategoryAdapter(Context context, List<Category> categories) {
        this.context = context;
        // Copying the list means later changes to the caller's list do not reach the adapter; only
        // replaceCategories changes what is shown.
        this.categories = new ArrayList<>(categories);
    }

    @Override
    public int a() {
        return categories.size();
    }

    @Override
    public void b(CategoryViewHolder holder, int position) {
        Category category = categories.get(position);

        // Load gif if animated
        String icon = category.getIcon();
        // Icons whose name ends in ".gif" go through toImgurUrl, all others through toImgurLink;
        // for example "cat.gif" takes the first branch and "cat.png" the second.
        String iconUrl = icon.endsWith(".gif") ? ImageUrls.toImgurUrl(icon) : ImageUrls.toImgurLink(icon);
        holder.loadImage(iconUrl);
        // The stored position is what the click listener later sends as the category index, so it
        // must be refreshed on every bind.
        holder.setPosition(position);
        holder.setCategory(category);
    }

    public void replaceCategories(List<Category> newCategories) {
        categories.clear();
        categories.addAll(newCategories);
        c();
    }

    @Override
    public CategoryViewHolder b(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.categories_gallery_row_item, parent, false);
        return new CategoryViewHolder(view, context);
    }

    public static class CategoryViewHolder extends RecyclerView.x {
        private final ImageView imageView;
        final android.support.v7.app.o activity;
        int position;
        private Category category;

        public CategoryViewHolder(View itemView, Context activity) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);

            // The cast requires the context given to the adapter to be an instance of that
            // activity type; any other context makes the constructor throw ClassCastException.
            this.activity = (android.support.v7.app.o) activity;
            itemView.setOnClickListener(new CategoryClickListener(this));
        }

        public void setCategory(Category category) {
            this.category = category;
        }

        public void loadImage(String url) {
            b.a.a.c_2.a(activity)
                    .a(url)
                    .a(imageView);
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
