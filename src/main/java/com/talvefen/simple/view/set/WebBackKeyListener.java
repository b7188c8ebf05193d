/*
 * Lets the hardware back key step back through the web view's history. On a back key-down while
 * history exists, it goes back and consumes the event; otherwise it returns false, so normal back
 * handling proceeds.
 */
package com.talvefen.simple.view.set;

import android.view.KeyEvent;
import android.view.View;

class WebBackKeyListener implements View.OnKeyListener {
    final WebTestView webTestView;

    WebBackKeyListener(WebTestView view) {
        webTestView = view;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean enable = false;
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)
                && (webTestView.webView.canGoBack())) {
            System.out.println("KeyEvent.KEYCODE_BACK");
            webTestView.webView.goBack();
            enable = true;
        }
        return enable;
    }
}
