/*
 * Click handler that closes the voice play style screen by calling finish on the
 * SetVoicePlayStyleView it was built with.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class SetVoicePlayStyleFinishListener implements View.OnClickListener {
    final SetVoicePlayStyleView setVoicePlayStyleView;

    SetVoicePlayStyleFinishListener(SetVoicePlayStyleView view) {
        setVoicePlayStyleView = view;
    }

    @Override
    public void onClick(View v) {
        setVoicePlayStyleView.finish();
    }
}
