/*
 * Back-button handler bound in SetVoiceView.onCreate; it finishes that activity to leave the sound
 * settings.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class SetVoiceBackListener implements View.OnClickListener {
    final SetVoiceView setVoiceView;

    SetVoiceBackListener(SetVoiceView view) {
        setVoiceView = view;
    }

    @Override
    public void onClick(View v) {
        setVoiceView.finish();
    }
}
