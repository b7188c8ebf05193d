/*
 * Exposed to page scripts as ocsandroid; calling close from JavaScript finishes WebTestView.
 */
package com.talvefen.simple.view.set;

import android.webkit.JavascriptInterface;

class WebJsBridge {
    final WebTestView webTestView;

    WebJsBridge(WebTestView view) {
        webTestView = view;
    }

    @JavascriptInterface
    public void close() {
        webTestView.finish();
    }
}
