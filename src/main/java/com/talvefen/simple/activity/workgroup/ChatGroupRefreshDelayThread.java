/*
 * Sends its message from a separate thread, so the sleep does not block the caller.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;

/**
 * 延迟200毫秒后通知界面刷新消息列表
 */
class ChatGroupRefreshDelayThread extends Thread {
	final ChatGroupMainActivity activity;

	ChatGroupRefreshDelayThread(ChatGroupMainActivity a) {
		activity = a;
	}

	public void run() {
		try {
			Thread.sleep(200);
			// The message comes from the same handler it is sent to; if the sleep is interrupted,
			// no message is sent.
			Message msg = activity.groupMainHandler.obtainMessage();
			msg.what = 2;
			activity.groupMainHandler.sendMessage(msg);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
