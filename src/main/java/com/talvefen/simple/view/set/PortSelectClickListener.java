/*
 * Opens option popup 1 of NSOptionsView on click, but only once the view's initialized flag is
 * set; clicks before that are ignored.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class PortSelectClickListener implements View.OnClickListener {

    final NSOptionsView view;

    PortSelectClickListener(NSOptionsView view) {
        this.view = view;
    }

    public void onClick(View v) {
        if (this.view.initialized) {
            this.view.showOptionPopup(1);
            this.view.showPopupAt(1);
        }
    }

}
