/*
 * Opens the gallery screen for a tapped category. It sends the holder's last bound position as the
 * "CAT_INDEX" extra, and uses the holder's activity both to build and to start the intent.
 */
package com.qualano.alessio.callooppro;

import android.content.Intent;
import android.view.View;

class CategoryClickListener implements View.OnClickListener {
    final CategoryAdapter.CategoryViewHolder holder;

    CategoryClickListener(CategoryAdapter.CategoryViewHolder holder) {
        this.holder = holder;
    }

    private void openGallery() {
        Intent intent = new Intent(holder.activity, GalleryActivity.class);
        intent.putExtra("com.example.gallery.CAT_INDEX", holder.position);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        holder.activity.startActivity(intent);
    }

    @Override
    public void onClick (View v){
        openGallery();
    }
}
