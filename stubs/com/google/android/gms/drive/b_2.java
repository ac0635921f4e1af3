// Stand-in for the Drive entry point (com.google.android.gms.drive.b_2): a Drive kept in the app's files dir.
package com.google.android.gms.drive;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import java.io.File;

public class b_2 {
    /** The scope that sign-in asks for. */
    public static final String f = "drive.file";

    /** The client of the files under getFilesDir()/drive/, one root folder for the device. */
    public static i a(Context context, GoogleSignInAccount account) {
        return new i(new File(context.getFilesDir(), "drive"));
    }
}
