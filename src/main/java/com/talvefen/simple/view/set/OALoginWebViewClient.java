/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded there, and returning
 * true marks the request as handled.
 */
package com.talvefen.simple.view.set;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class OALoginWebViewClient extends WebViewClient {
    final OALoginView view;

    OALoginWebViewClient(OALoginView view) {
        this.view = view;
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
