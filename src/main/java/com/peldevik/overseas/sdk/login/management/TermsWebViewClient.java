/*
 * Keeps every link followed in the terms WebView inside that WebView by loading the URL there and
 * returning true.
 */
package com.peldevik.overseas.sdk.login.management;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 *
 * Webview监听器
 */
class TermsWebViewClient extends WebViewClient {
    final TermsView owner;

    TermsWebViewClient(TermsView owner) {
        this.owner = owner;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
