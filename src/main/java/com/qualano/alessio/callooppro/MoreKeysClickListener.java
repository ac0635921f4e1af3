/*
 * Opens GetMoreKeysActivity when clicked; it is started from the activity itself, so the
 * application-context intent needs no new-task flag.
 */
package com.qualano.alessio.callooppro;

import android.content.Intent;
import android.view.View;

class MoreKeysClickListener implements android.view.View.OnClickListener
{
	
	final GalleryActivity activity;
	
	MoreKeysClickListener(GalleryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view)
	{
		Intent intent = new Intent(activity.getApplicationContext(), GetMoreKeysActivity.class);
        activity.startActivity(intent);
	}
	
}
