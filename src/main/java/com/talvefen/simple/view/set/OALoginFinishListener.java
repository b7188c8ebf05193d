/*
 * Click handler that finishes the OALoginView it holds, whichever view was clicked.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class OALoginFinishListener implements View.OnClickListener {
    final OALoginView view;

    OALoginFinishListener(OALoginView view) {
        this.view = view;
    }

    public void onClick(View v) {
        this.view.finish();
    }

}
