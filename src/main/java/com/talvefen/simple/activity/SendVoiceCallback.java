/*
 * Confirm handler for selectedMessage. It closes the dialog, marks the message as sending (state
 * 1), and saves and broadcasts that state. It then hands the message off through an
 * ocs.sendmessage broadcast rather than starting a thread here.
 */
package com.talvefen.simple.activity;

import android.content.Intent;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.dialog.PageActionListener;

class SendVoiceCallback implements PageActionListener {

	SendVoiceCallback(ChatMain_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.dialog.dismiss();
	}

	@Override
	public void onConfirm() {
		// selectedMessage must be non-null by the time confirm is pressed.
		activity.dialog.dismiss();
		activity.selectedMessage.setState(1);
		LocalDataDao.updateMsgState(activity.context, activity.selectedMessage);

		// 发送更新消息广播
		Intent intent2 = new Intent("ocs.updatemessage");
		intent2.putExtra("ocsmessage.key", activity.selectedMessage);
		activity.sendBroadcast(intent2);

		// 开启线程异步发送文件
		Intent intent = new Intent("ocs.sendmessage");
		intent.putExtra("oti.sendmsg", activity.selectedMessage);
		activity.sendBroadcast(intent);
	}

	final ChatMain_Activity activity;

}
