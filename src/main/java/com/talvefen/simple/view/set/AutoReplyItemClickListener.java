/*
 * Handles taps on a quick-reply row: the last row adds a new reply, and any other row deletes its
 * stored reply. The tapped row's FastReplyEntity is read from the tag of its item icon, and after
 * a change autoReplyView.refreshEntries rebuilds the list.
 */
package com.talvefen.simple.view.set;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import net.yunxiaoyuan.pocket.teacher.R;

class AutoReplyItemClickListener implements View.OnClickListener {
    final AutoReplyView autoReplyView;

    AutoReplyItemClickListener(AutoReplyView view) {
        autoReplyView = view;
    }

    @Override
    public void onClick(View v) {
        View ivp = v.findViewById(R.id.set_custom_choice_item_iv);
        com.talvefen.simple.entity.FastReplyEntity entity = (com.talvefen.simple.entity.FastReplyEntity) (ivp.getTag());
        // Only position entries.size() - 1 is the add row. For example, with 4 entries, position 3
        // adds and positions 0 to 2 delete.
        if (entity.getPosition() == autoReplyView.entries.size() - 1) {
            // at most ten quick replies can be added
            if (entity.getPosition() == 10) {
                Toast.makeText(
                        autoReplyView.context,
                        autoReplyView.getResources()
                                .getString(R.string.set_AutoReplyView_noadd).toString(),
                        Toast.LENGTH_SHORT).show();
            } else {
                // The row view is fetched from listView using the entity's position as the child
                // index.
                LinearLayout llly = (LinearLayout) (autoReplyView.listView
                        .getChildAt(entity.getPosition()));
                EditText et = (EditText) llly
                        .findViewById(R.id.set_custom_choice_item_tv);
                // Blank or whitespace-only input does nothing; saved text is trimmed and gets a
                // random six-digit id.
                if (!(et.getText().toString().trim().length() > 0))
                    return;
                autoReplyView.store
                        .insertFastReply(new com.talvefen.simple.entity.FastReplyEntity(
                                com.talvefen.simple.util.TextHelper
                                        .randomDigits(6), et.getText()
                                .toString().trim()));
                autoReplyView.store.close();
                autoReplyView.refreshEntries();
            }
        } else {
            autoReplyView.store.deleteFastReply(entity.getFastReplyId());
            autoReplyView.refreshEntries();
        }
    }
}
