/*
 * Maps taps on the chat menu grid by position to ChatMain_Activity actions: positions 0 through 6
 * each call one activity method, and any other position does nothing.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.AdapterView;

class ChatMenuItemListener implements AdapterView.OnItemClickListener {

	ChatMenuItemListener(ChatMain_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// Only position picks the action; the id argument is never read.
		switch (position) {
		case 0:
			//打开或者关闭表情列表
			activity.toggleFacePanelAndRefresh();
			break;
		case 1:
			activity.openImagePicker();
			break;
		case 2:
			activity.takePhoto();
			break;
		case 3:
			activity.sendTextMessage();
			break;
		case 4:
			activity.showQuickReplyDialog();
			break;
		case 5:
			activity.pickFile();
			break;
		case 6:
			activity.onReserved();
			break;
		default:
			break;
		}
	}

	final ChatMain_Activity activity;

}
