// Stand-in for the sign-in entry point (com.google.android.gms.auth.api.signin.a_2): the client and the result reader.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import b.c.a.a.h.h;
import com.google.android.gms.common.api.b_2;

public class a_2 {
    public static c_2 a(Activity activity, GoogleSignInOptions options) {
        return new c_2(activity);
    }

    /** The account in a sign-in result intent; a failed task when there is none. */
    public static h<GoogleSignInAccount> a(Intent intent) {
        String name = intent == null ? null : intent.getStringExtra(c_2.ACCOUNT);
        if (name == null) {
            return h.forException(new b_2("Sign-in was cancelled"));
        }
        return h.forResult(new GoogleSignInAccount(name));
    }
}
