package com.talvefen.simple.view.set;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the links of a portal page inside WebTestView's WebView.
 */
class WebViewClientHandler extends WebViewClient {
    /**
     * The WebTestView argument is accepted but not kept.
     */
    WebViewClientHandler(WebTestView view) {
    }

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true after loading here keeps every link inside this WebView.
        view.loadUrl(url);
        return true;
    }
}
