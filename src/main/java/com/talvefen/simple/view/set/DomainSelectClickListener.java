/*
 * Opens option popup 2 of NSOptionsView on click, but only once the view's initialized flag is
 * set; clicks before that are ignored.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class DomainSelectClickListener implements View.OnClickListener {

    final NSOptionsView view;

    DomainSelectClickListener(NSOptionsView view) {
        this.view = view;
    }

    public void onClick(View v) {
        if (this.view.initialized) {
            this.view.showOptionPopup(2);
            this.view.showPopupAt(2);
        }
    }

}
