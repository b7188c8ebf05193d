/*
 * Shrinks the list header's height step by step by reposting messages to the list view's handler.
 * msg.what picks the floor: 0 uses the refresh height, and 1 or any other value uses zero. arg1
 * carries the current height, and each step removes a tenth of the distance left, at least 1.
 */
package com.talvefen.simple.msg.bubblenews;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {

	final RefreshableListView listView;

	RefreshHandler(RefreshableListView listView){
		this.listView = listView;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
		int subHeight = 0;

		switch (msg.what) {
		case 0:
			subHeight = listView.headerRefreshHeight;
			break;
		case 1:
			subHeight = 0;
			break;
		}

		// Example: with what 0, a refresh height of 100 and arg1 150, heights go 150, 145, 141,
		// 137 and so on. Once under 10 remain they drop by 1 down to 100. The next message carries
		// 99 and ends the chain, leaving the header at the floor.
		if (msg.arg1 >= subHeight) {
			listView.setHeaderHeight(msg.arg1);
			int t = (msg.arg1 - subHeight) / 10;
			
			if (t == 0) {
				t = 1;
				listView.handler.sendMessage(listView.handler.obtainMessage(msg.what, msg.arg1-t, 0));
			}
			else
			    listView.handler.sendMessage(listView.handler.obtainMessage(msg.what, msg.arg1-t, 0));
		}
	}
}
