/*
 * Click handler for one action-sheet row: it gives the row's listener its 1-based position, then
 * dismisses the builder's dialog.
 */
package com.talvefen.simple.activity.actionsheet;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final ActionSheetBuilder sheet;
    private final ActionSheetListener listener;
    private final int index;

    ItemClickListener(ActionSheetBuilder sheet,
                      ActionSheetListener listener, int i) {
        this.sheet = sheet;
        this.listener = listener;
        this.index = i;
    }

    @Override
    public void onClick(View v) {
        listener.onItemSelected(index);
        sheet.dialog.dismiss();
    }
}
