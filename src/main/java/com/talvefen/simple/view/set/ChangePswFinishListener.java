/*
 * Click handler that closes the ChangePswView it holds, whichever view was clicked.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class ChangePswFinishListener implements View.OnClickListener {
    final ChangePswView view;

    ChangePswFinishListener(ChangePswView view) {
        this.view = view;
    }

    public void onClick(View v) {
        view.finish();
    }

}
