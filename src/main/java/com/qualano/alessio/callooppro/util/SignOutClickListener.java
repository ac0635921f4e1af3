/*
 * Sign-out button handler that calls j() on the activity's signInClient with signOutTarget and
 * attaches a SignOutCallback. initViews passes the same activity for both fields.
 */
package com.qualano.alessio.callooppro.util;

import android.view.View;

class SignOutClickListener implements View.OnClickListener {
    final MainActivity activity;
    final MainActivity signOutTarget;

    SignOutClickListener(MainActivity activity, MainActivity signOutTarget) {
        this.activity = activity;
        this.signOutTarget = signOutTarget;
    }

    @Override
    public void onClick(View view) {
        activity.signInClient.j().a(this.signOutTarget, new SignOutCallback(this));
    }
}
