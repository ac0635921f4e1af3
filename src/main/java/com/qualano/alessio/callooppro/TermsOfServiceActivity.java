package com.qualano.alessio.callooppro;

/**
 * Shows the terms of service as the privacy policy screen shows its text.
 */
public class TermsOfServiceActivity extends PrivacyPolicyActivity {

    @Override
    int getDocument() {
        return R.string.terms_of_service;
    }
}
