/*
 * Confirm handler that acts on the activity's selectedMessage. It closes the dialog, marks the
 * message as sending (state 1), saves and broadcasts that state, then starts a ForwardSendThread
 * keyed by a fresh random UUID.
 */
package com.talvefen.simple.activity;

import android.content.Intent;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.dialog.PageActionListener;

import java.util.UUID;

class ForwardCallback implements PageActionListener {

	ForwardCallback(ChatMain_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.dialog.dismiss();
	}

	@Override
	public void onConfirm() {
		activity.dialog.dismiss();
		activity.selectedMessage.setState(1);
		LocalDataDao.updateMsgState(activity.context, activity.selectedMessage);
		// 发送更新消息广播
		Intent intent2 = new Intent("ocs.updatemessage");
		intent2.putExtra("ocsmessage.key", activity.selectedMessage);
		activity.sendBroadcast(intent2);
		// 开启线程异步发送文件
		ForwardSendThread sen = new ForwardSendThread(this, UUID.randomUUID() + "", activity.selectedMessage, activity.selectedMessage.getFileUrl(), activity.selectedMessage.getFileName());
		sen.start();
	}

	final ChatMain_Activity activity;

}
