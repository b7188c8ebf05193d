/*
 * Handler for WebTestView's back button; it finishes the activity instead of stepping back in web
 * history.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class WebTestCloseListener implements View.OnClickListener {
    final WebTestView webTestView;

    WebTestCloseListener(WebTestView view) {
        webTestView = view;
    }

    @Override
    public void onClick(View v) {
        webTestView.finish();
    }
}
