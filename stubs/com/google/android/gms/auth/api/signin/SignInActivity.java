// Stand-in for the interactive sign-in screen: one button signs in the local user of this device.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A tap stores the local user in preferences and returns it in the result intent, with no account
 * check.
 */
public class SignInActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Button button = new Button(this);
        button.setText("Sign in as " + GoogleSignInAccount.LOCAL_USER);
        button.setOnClickListener(view -> {
            c_2.preferences(this).edit().putString(c_2.ACCOUNT, GoogleSignInAccount.LOCAL_USER).commit();
            setResult(RESULT_OK, new Intent().putExtra(c_2.ACCOUNT, GoogleSignInAccount.LOCAL_USER));
            finish();
        });
        LinearLayout layout = new LinearLayout(this);
        layout.setGravity(Gravity.CENTER);
        layout.addView(button);
        setContentView(layout);
    }
}
