/*
 * Completion callback attached in setUpSignIn. When e() on the task is true, the task goes to
 * handleSignInResult; otherwise updateSignInUi(null) shows the signed-out buttons.
 */
package com.qualano.alessio.callooppro.util;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

class GoogleSignInCallback
        implements b.c.a.a.h.c_2<GoogleSignInAccount> {
    final MainActivity activity;

    GoogleSignInCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b.c.a.a.h.h<GoogleSignInAccount> task) {
        if (task.e()) {
            activity.handleSignInResult(task);
        } else {
            activity.updateSignInUi(null);
        }
    }
}
