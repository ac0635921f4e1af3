/*
 * Opens the display screen for a tapped gallery row, passing the holder's category section and row
 * position as read at tap time. It then replaces the default transition with a slide-in from the
 * bottom, which requires the holder's context to be an Activity.
 */
package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ShowDisplayClickListener implements View.OnClickListener {
    final GalleryAdapter.GalleryViewHolder holder;

    ShowDisplayClickListener(GalleryAdapter.GalleryViewHolder holder) {
        this.holder = holder;
    }

    private void openDisplayScreen() {
        Intent i = new Intent(holder.context, DisplayScreenPagerActivity.class);
        i.putExtra("com.qualano.alessio.calloop.SECTION", holder.section);
        i.putExtra("com.qualano.alessio.calloop.POSITION", holder.position);
        holder.context.startActivity(i);
        ((Activity) holder.context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

    @Override
    public void onClick (View v){
        openDisplayScreen();
    }
}
