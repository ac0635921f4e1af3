// Stand-in for the sign-in client (com.google.android.gms.auth.api.signin.c_2): the signed-in user is kept in the app's preferences.
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import b.c.a.a.h.h;
import com.google.android.gms.common.api.b_2;

public class c_2 {
    /** Preferences key of the signed-in user's name, and the result intent's extra of it. */
    static final String ACCOUNT = "stand_in_account";

    private final Context context;

    c_2(Context context) {
        this.context = context;
    }

    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("stand_in_sign_in", Context.MODE_PRIVATE);
    }

    /** Silent sign-in: succeeds only while an interactive sign-in is on record. */
    public h<GoogleSignInAccount> k() {
        String name = preferences(context).getString(ACCOUNT, null);
        if (name == null) {
            return h.forException(new b_2("Sign-in required"));
        }
        return h.forResult(new GoogleSignInAccount(name));
    }

    public h<Void> j() {
        preferences(context).edit().remove(ACCOUNT).commit();
        return h.forResult(null);
    }

    /** The intent of the interactive sign-in screen. */
    public Intent i() {
        return new Intent(context, SignInActivity.class);
    }
}
