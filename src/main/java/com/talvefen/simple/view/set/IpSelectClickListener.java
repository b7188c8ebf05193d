/*
 * Opens option popup 0 of NSOptionsView on click, but only once the view's initialized flag is
 * set; clicks before that do nothing.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class IpSelectClickListener implements View.OnClickListener {

    final NSOptionsView view;

    IpSelectClickListener(NSOptionsView view) {
        this.view = view;
    }

    public void onClick(View v) {
        if (this.view.initialized) {
            this.view.showOptionPopup(0);
            this.view.showPopupAt(0);
        }
    }

}
