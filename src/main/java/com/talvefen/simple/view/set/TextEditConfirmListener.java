/*
 * Confirms the text typed in TextEditView and routes it by the AutoReplyView int extra. Mode 1
 * saves it as the auto-reply text in ConfigPreferences, mode 2 inserts it as a new quick reply
 * with a random six-digit id, and any other value, including 0 when the extra is missing, returns
 * it to the caller. Empty text is rejected with a toast and the screen stays open.
 */
package com.talvefen.simple.view.set;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import net.yunxiaoyuan.pocket.teacher.R;

class TextEditConfirmListener implements View.OnClickListener {
    final TextEditView textEditView;

    TextEditConfirmListener(TextEditView view) {
        textEditView = view;
    }

    @Override
    public void onClick(View v) {
        // Both tests are true only for empty text, so whitespace alone passes and is saved
        // untrimmed.
        if ((textEditView.editText.getText().toString().length() == 0)
                && (textEditView.editText.getText()
                .toString().equals(""))) {
            Toast.makeText(textEditView.context,
                    textEditView.getResources().getString(R.string.set_TextEditView_noempty)
                            .toString(),
                    Toast.LENGTH_SHORT).show();
        } else {
            if (textEditView.getIntent().getIntExtra("AutoReplyView", 0) == 1) {
                com.talvefen.simple.activity.storage.ConfigPreferences cp = new com.talvefen.simple.activity.storage.ConfigPreferences(
                        textEditView.context);
                // Appending "" turns the Editable into a String before it is stored.
                cp.putString("set_auto_reply_value1",
                        textEditView.editText.getText()
                                + "");
                textEditView.finish();
            } else if (textEditView.getIntent().getIntExtra("AutoReplyView", 0) == 2) {
                com.talvefen.simple.activity.storage.ConfigDao configDao = new com.talvefen.simple.activity.storage.ConfigDao(
                        textEditView.context);
                configDao.insertFastReply(new com.talvefen.simple.entity.FastReplyEntity(
                        com.talvefen.simple.util.TextHelper.randomDigits(6),
                        textEditView.editText.getText().toString()));
                configDao.close();
                textEditView.finish();
            } else {
                Intent mIntent = new Intent();
                mIntent.putExtra("edit_et", textEditView.editText.getText()
                        .toString());
                // The text goes back under edit_et with result code 1, which is not RESULT_OK.
                textEditView.setResult(1, mIntent);
                textEditView.finish();
            }
        }
    }
}
