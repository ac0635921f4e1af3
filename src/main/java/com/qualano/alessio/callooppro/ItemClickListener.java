/*
 * Opens DisplayScreenActivity for the clicked favorite, with the holder's video id as
 * "extra_image_id" and a bottom slide-in transition. The holder's context must be an Activity for
 * that cast, and holder.video must already be bound.
 */
package com.qualano.alessio.callooppro;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ItemClickListener implements View.OnClickListener
{
	
	final FavoritesAdapter.FavoritesHolder holder;
	
	ItemClickListener(FavoritesAdapter.FavoritesHolder holder) {
		this.holder = holder;
	}


	private void openDisplayScreen() {
        Intent intent = new Intent(holder.context, DisplayScreenActivity.class);
        intent.putExtra("extra_image_id", holder.video.getVideoId());
        holder.context.startActivity(intent);
        ((Activity) holder.context).overridePendingTransition(R.anim.slide_bottom_in, R.anim.nothing);
    }

	@Override
	public void onClick(View view)
	{
		openDisplayScreen();
	}

	
}
