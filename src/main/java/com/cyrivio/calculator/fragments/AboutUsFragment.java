/*
 * Shows a web page across the whole screen. When its view is created it asks MainActivity to hide
 * the app bar, then inflates a WebView and loads whatever getUrl() returns. Subclasses change only
 * the address, by overriding getUrl, so hiding the bar and loading the page stay shared. The cast
 * assumes the host activity is MainActivity.
 */
package com.cyrivio.calculator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.cyrivio.calculator.BuildConfig;
import com.cyrivio.calculator.R;
import com.cyrivio.calculator.activities.MainActivity;

/**
 * Shows the page at getUrl() in a WebView, with the app bar hidden. The other info pages extend
 * it with their own URL.
 */
public class AboutUsFragment extends Fragment {

    public static AboutUsFragment newInstance() {
        return new AboutUsFragment();
    }

    protected String getUrl() {
        return BuildConfig.ABOUTUS_URL;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getActivity() is null when the fragment is not attached; the page still loads, but the
        // app bar is left as it was.
        if (getActivity() != null) {
            ((MainActivity) getActivity()).hideAppBar(true);
        }
        WebView webView = (WebView) inflater.inflate(R.layout.fragment_web, container, false);
        // Links open inside the page instead of leaving the app for a browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getUrl());
        return webView;
    }
}
