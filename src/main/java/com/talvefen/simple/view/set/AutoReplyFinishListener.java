/*
 * Click handler that closes the auto-reply screen by calling finish on the AutoReplyView it holds.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class AutoReplyFinishListener implements View.OnClickListener {
    final AutoReplyView autoReplyView;

    AutoReplyFinishListener(AutoReplyView view) {
        autoReplyView = view;
    }

    @Override
    public void onClick(View v) {
        autoReplyView.finish();
    }
}
