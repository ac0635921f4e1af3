// Stand-in for the sign-in options (GoogleSignInOptions): the stand-in sign-in needs none, so nothing is kept.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    /** The default options. */
    public static final GoogleSignInOptions f = new GoogleSignInOptions();

    /** Builder of options; the requested scopes are accepted and not kept. */
    public static class a_2 {
        public a_2(GoogleSignInOptions options) {
        }

        public a_2 a(String scope) {
            return this;
        }

        public GoogleSignInOptions a() {
            return new GoogleSignInOptions();
        }
    }
}
