/*
 * Click handler that dismisses the given builder's dialog; buildDialog attaches it to the cancel
 * view.
 */
package com.talvefen.simple.activity.actionsheet;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final ActionSheetBuilder sheet;

    DismissClickListener(ActionSheetBuilder sheet) {
        this.sheet = sheet;
    }

    @Override
    public void onClick(View v) {
        sheet.dialog.dismiss();
    }
}
