/*
 * Handles a pick from a quick-reply list dialog: it closes the dialog and sends the chosen entry's
 * content as a type-0 message.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.entity.FastReplyEntity;

import java.util.List;

class ForwardItemListener implements AdapterView.OnItemClickListener {

	ForwardItemListener(ChatMain_Activity activity, Dialog dialog, List items) {
		this.activity = activity;
		this.dialog = dialog;
		this.items = items;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		dialog.dismiss();
		// Precondition: items must hold FastReplyEntity objects in the same order as the list
		// rows, so that position indexes the entry that was tapped.
		FastReplyEntity fastReply = (FastReplyEntity) items.get(position);
		activity.sendMessage(fastReply.getFastReplyContent(), 0);
	}

	final ChatMain_Activity activity;
	private final Dialog dialog;
	private final List items;

}
