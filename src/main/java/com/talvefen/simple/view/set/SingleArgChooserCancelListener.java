/*
 * When the chooser dialog is cancelled, this sends null to the pending upload callback so the
 * page's file request ends, then clears the callback and dismisses the dialog.
 */
package com.talvefen.simple.view.set;

import android.content.DialogInterface;

class SingleArgChooserCancelListener implements android.content.DialogInterface.OnCancelListener {
    final WebChromeHandler chromeHandler;

    SingleArgChooserCancelListener(WebChromeHandler handler) {
        chromeHandler = handler;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        chromeHandler.webTestView.uploadCallback.onReceiveValue(null);
        chromeHandler.webTestView.uploadCallback = null;
        dialog.dismiss();
    }
}
