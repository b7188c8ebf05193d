/*
 * Back-button handler for TextEditView; it leaves the editor without saving anything or setting a
 * result.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class TextEditBackListener implements View.OnClickListener {
    final TextEditView textEditView;

    TextEditBackListener(TextEditView view) {
        textEditView = view;
    }

    @Override
    public void onClick(View v) {
        textEditView.finish();
    }
}
