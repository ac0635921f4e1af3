// Stand-in for the signed-in account (GoogleSignInAccount): the one local user of this device, never a real account.
package com.google.android.gms.auth.api.signin;

public class GoogleSignInAccount {
    /** The name of the local stand-in user. */
    public static final String LOCAL_USER = "Local user";

    private final String name;

    public GoogleSignInAccount(String name) {
        this.name = name;
    }
}
