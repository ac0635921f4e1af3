package com.qualano.alessio.callooppro;

import android.content.Intent;
import android.view.View;

/**
 * Locked video with too few keys: opens the screen to get more.
 */
class ShowCallClickListener implements View.OnClickListener {
    final DisplayScreenPagerActivity activity;

    ShowCallClickListener(DisplayScreenPagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, GetMoreKeysActivity.class));
    }
}
