/*
 * Click handler that finishes the NSOptionsView it holds, whichever view was clicked.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class NSOptionsFinishListener implements View.OnClickListener {
    final NSOptionsView view;

    NSOptionsFinishListener(NSOptionsView view) {
        this.view = view;
    }

    public void onClick(View v) {
        this.view.finish();
    }

}
