/*
 * Same full-screen WebView page as AboutUsFragment, but getUrl returns BuildConfig.IMPRINT_URL.
 */
package com.cyrivio.calculator.fragments;

import com.cyrivio.calculator.BuildConfig;

public class ImprintFragment extends AboutUsFragment {

    public static ImprintFragment newInstance() {
        return new ImprintFragment();
    }

    @Override
    protected String getUrl() {
        return BuildConfig.IMPRINT_URL;
    }
}
