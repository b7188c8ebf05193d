/*
 * Dismisses the update dialog it was given when its button is clicked, without starting any
 * download or service.
 */
package com.talvefen.simple.update;

import android.app.Dialog;
import android.view.View;

class CancelUpdateListener implements View.OnClickListener {

    final AppUpdater updater;
    private final Dialog dialog;

    CancelUpdateListener(AppUpdater updater, Dialog dialog) {
        this.updater = updater;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
