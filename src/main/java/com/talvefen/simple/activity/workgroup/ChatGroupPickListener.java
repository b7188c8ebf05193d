/*
 * Handles a tap on a quick-reply entry: it closes the dialog and sends that entry's text to the
 * group through the activity's sendMessage.
 */
package com.talvefen.simple.activity.workgroup;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.entity.FastReplyEntity;

import java.util.List;

/**
 * 点击对话框中的快捷回复选项
 */
class ChatGroupPickListener  implements AdapterView.OnItemClickListener{
	 final ChatGroupMainActivity activity;
	    private final Dialog dialog;
	    /**
	     * Must hold FastReplyEntity objects in the same order as the rows shown, because the
	     * tapped position indexes it directly.
	     */
	    private final List items;

		ChatGroupPickListener(ChatGroupMainActivity a, Dialog dialog,
				List data) {
	        this.activity = a;
			this.dialog = dialog;
			this.items = data;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			dialog.dismiss();
			activity.sendMessage(((FastReplyEntity)items.get(position)).getFastReplyContent(), 0);

		}

}
