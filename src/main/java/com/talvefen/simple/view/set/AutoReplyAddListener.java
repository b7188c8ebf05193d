/*
 * Click handler that opens TextEditView to edit the auto-reply text. It passes mode 1, a title
 * from resources, and the current text of autoReplyView.titleView as the starting value.
 */
package com.talvefen.simple.view.set;

import android.content.Intent;
import android.view.View;

import net.yunxiaoyuan.pocket.teacher.R;

class AutoReplyAddListener implements View.OnClickListener {
    final AutoReplyView autoReplyView;

    AutoReplyAddListener(AutoReplyView view) {
        autoReplyView = view;
    }

    @Override
    public void onClick(View v) {
        Intent iIntent = new Intent(autoReplyView.context, TextEditView.class);
        // Mode 1 makes TextEditConfirmListener save the confirmed text under set_auto_reply_value1
        // and close.
        iIntent.putExtra("AutoReplyView", 1);
        iIntent.putExtra("add_fast_titlebar_tv",
                autoReplyView.getResources().getString(R.string.set_AutoReplyView_editreply)
                        .toString());
        iIntent.putExtra("add_fast_edit_et", (CharSequence) autoReplyView.titleView.getText());
        autoReplyView.startActivity(iIntent);
    }
}
