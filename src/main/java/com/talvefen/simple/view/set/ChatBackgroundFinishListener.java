/*
 * Click handler that finishes the ChatBackgroundView it holds, whichever view was clicked.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class ChatBackgroundFinishListener implements View.OnClickListener {
    final ChatBackgroundView view;

    ChatBackgroundFinishListener(ChatBackgroundView view) {
        this.view = view;
    }

    public void onClick(View v) {
        this.view.finish();
    }

}
