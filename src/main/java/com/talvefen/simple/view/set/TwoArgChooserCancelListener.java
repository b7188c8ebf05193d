/*
 * Cancel handler for the two-argument chooser dialog: it gives the page's pending upload a null
 * answer, clears uploadCallback so it is not reused, and closes the dialog.
 */
package com.talvefen.simple.view.set;

import android.content.DialogInterface;

class TwoArgChooserCancelListener implements android.content.DialogInterface.OnCancelListener {
    final WebChromeHandler chromeHandler;

    TwoArgChooserCancelListener(WebChromeHandler handler) {
        chromeHandler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        chromeHandler.webTestView.uploadCallback.onReceiveValue(null);
        chromeHandler.webTestView.uploadCallback = null;
        dialog.dismiss();
    }
}
