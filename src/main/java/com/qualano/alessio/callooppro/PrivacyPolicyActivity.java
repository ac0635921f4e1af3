package com.qualano.alessio.callooppro;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

/**
 * Shows the privacy policy under a toolbar titled with the screen's label.
 */
public class PrivacyPolicyActivity extends android.support.v7.app.o {

    int getDocument() {
        return R.string.privacy_policy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_document);
        a(findViewById(R.id.toolbar));
        ((TextView) findViewById(R.id.document_tv)).setText(getDocument());
    }
}
