/*
 * Handles the redownload confirmation for the activity's selectedMessage; cancel only closes the
 * dialog.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Intent;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.storage.LocalDataDao;

import java.util.UUID;

/**
 * 重新下载文件的对话框监听器
 */
class RedownloadDialogListener implements PageActionListener {
	final ChatGroupMainActivity activity;

	RedownloadDialogListener(ChatGroupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.confirmDialog.dismiss();
		return;

	}

	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();
		// State 1 is saved and broadcast before the download thread starts, so the message shows
		// that state while it runs. RedownloadTask later replaces it with 0 or 2.
		activity.selectedMessage.setState(1);
		LocalDataDao.updateMsgState(activity.context,activity.selectedMessage);
		Intent intent = new Intent(
				"ocs.updatemessage");
		intent.putExtra("ocsmessage.key",
				activity.selectedMessage);
		activity.sendBroadcast(intent);
		// A fresh UUID is passed in, and the message keeps its fileUrl and fileName values.
		RedownloadTask task = new RedownloadTask(this, UUID.randomUUID()
				+ "", activity.selectedMessage, activity.selectedMessage.getFileUrl(),
				activity.selectedMessage.getFileName());
		// Runs on its own thread, so onConfirm returns without waiting for the download.
		task.start();
	}

}
