/*
 * Completion callback for the j() task started by SignOutClickListener; whatever the task's
 * outcome, it switches the activity to the signed-out buttons.
 */
package com.qualano.alessio.callooppro.util;

class SignOutCallback
        implements b.c.a.a.h.c_2<Void> {
    final SignOutClickListener parent;

    SignOutCallback(SignOutClickListener signOutClickListener) {
        this.parent = signOutClickListener;
    }

    @Override
    public void a(b.c.a.a.h.h<Void> task) {
        this.parent.activity.updateSignInUi(null);
    }
}
