/*
 * Closes TermsView's loading dialog once the WebView reports that a page has fully loaded.
 */
package com.peldevik.overseas.sdk.login.management;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 *
 * Chrome client
 */
class TermsWebChromeClient extends WebChromeClient {
    final TermsView owner;

    TermsWebChromeClient(TermsView owner) {
        this.owner = owner;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // Only a progress of exactly 100 hides the dialog; earlier values pass straight to the
        // superclass.
        if (progress == 100) {
            owner.callback.hideLoadingDialog();
        }
        super.onProgressChanged(view, progress);
    }
}
