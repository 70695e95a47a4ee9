/*
 * Same full-screen WebView page as AboutUsFragment, with getUrl overridden to return
 * BuildConfig.PRIVACY_POLICY_URL.
 */
package com.cyrivio.calculator.fragments;

import com.cyrivio.calculator.BuildConfig;

public class PrivacyPolicyFragment extends AboutUsFragment {

    public static PrivacyPolicyFragment newInstance() {
        return new PrivacyPolicyFragment();
    }

    @Override
    protected String getUrl() {
        return BuildConfig.PRIVACY_POLICY_URL;
    }
}
