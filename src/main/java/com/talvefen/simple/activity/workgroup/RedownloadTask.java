/*
 * Downloads a file again for an existing message, on a thread started by RedownloadDialogListener.
 * The activity is reached through that listener for both the database context and the broadcast.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Intent;

import com.talvefen.simple.activity.service.MessageSendThread;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.http.FileDownloader;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.FilePaths;

/**
 * 重新下载文件
 */
class RedownloadTask extends MessageSendThread {
	/**
	 * Gives access to the chat activity; it holds no state of its own.
	 */
	final RedownloadDialogListener listener;

	RedownloadTask(RedownloadDialogListener listener,
			String to, IMMessage message, String other1, String other2) {
		super(to, message, other1, other2);
		this.listener = listener;
	}

	@Override
	public void run() {
		// Mirrors FileDownloadTask: the result becomes state 0 or 2 and is saved, then
		// "ocs.updatemessage" is broadcast.
		cache.put(getTo(), this);
		boolean flag = FileDownloader.download(this.getGroupId(),
				FilePaths.TRANS_FILE_DIR, this.getGroupName());
		IMMessage message = this.getMessage();
		if (flag) {
			message.setState(0);
		} else {
			message.setState(2);
		}

		LocalDataDao.updateMsgState(listener.activity.context, message);
		// The cache key is the fresh UUID given by the dialog listener, so every retry uses its
		// own entry; it is removed whatever the result.
		cache.remove(getTo());
		Intent intent = new Intent(
				"ocs.updatemessage");
		intent.putExtra("ocsmessage.key", message);
		listener.activity.sendBroadcast(intent);
	}

}
