/*
 * Sign-in button handler from initViews; it calls startSignIn, whose result comes back through
 * onActivityResult with request code 355.
 */
package com.qualano.alessio.callooppro.util;

import android.view.View;

class SignInClickListener
        implements View.OnClickListener {
    final MainActivity activity;

    SignInClickListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.startSignIn();
    }
}
