/*
 * Sleeps 200 ms on its own thread, then sends a message with what 2 to the chat activity's
 * groupMainHandler; it behaves the same as ChatGroupRefreshDelayThread.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;

class ChatRefreshDelayThread extends Thread {
	final ChatGroupMainActivity activity;
	ChatRefreshDelayThread(ChatGroupMainActivity a) {
		activity = a;
	}

	public void run() {
		try {
			Thread.sleep(200);
			Message msg = activity.groupMainHandler.obtainMessage();
			msg.what = 2;
			activity.groupMainHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

}
