/*
 * Shows a one-item list dialog when an incoming file row is long-pressed. The choice goes to a
 * FileActionListener that holds this listener and the row position, and the forward task reaches
 * the adapter through them.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.view.View;

import com.talvefen.simple.util.DialogFactory;

class FileLongClickListener implements View.OnLongClickListener
    {

        final ChatListAdapter adapter;
        private final int position;

        FileLongClickListener(ChatListAdapter chatmsgadapter, int i)
        {
            adapter = chatmsgadapter;

            position = i;


        }


        @Override
        public boolean onLongClick(View view)
        {
            String items[] = {
                    "文件转发给PC端"
            };

            // The dialog is built on the activity's context field, not on the context stored in
            // the adapter.
            Dialog cardTypeDialog = DialogFactory.createListDialog(adapter.activity.context, "文件消息", items, new FileActionListener(this, position));
            cardTypeDialog.show();


            // Returning true consumes the long press, so the row's click (download or open) does
            // not also run.
            return true;

        }
    }
