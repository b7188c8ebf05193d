/*
 * Empties the editor's text field; with nothing typed, TextEditConfirmListener then refuses to
 * confirm and shows its toast.
 */
package com.talvefen.simple.view.set;

import android.view.View;

class TextEditClearListener implements View.OnClickListener {
    final TextEditView textEditView;

    TextEditClearListener(TextEditView view) {
        textEditView = view;
    }

    @Override
    public void onClick(View v) {
        textEditView.editText.setText("");
    }
}
