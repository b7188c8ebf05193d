/*
 * Click handler that closes the chat text size screen by calling finish on the SetChatTextSizeView
 * it holds.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class SetChatTextSizeFinishListener implements View.OnClickListener {
    final SetChatTextSizeView setChatTextSizeView;

    SetChatTextSizeFinishListener(SetChatTextSizeView view) {
        setChatTextSizeView = view;
    }

    @Override
    public void onClick(View v) {
        setChatTextSizeView.finish();
    }
}
