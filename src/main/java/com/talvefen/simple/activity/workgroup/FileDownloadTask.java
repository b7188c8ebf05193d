/*
 * Downloads a file received in a group chat on its own thread. It registers itself in the shared
 * cache under its to key while the download runs. The result becomes message state 0 on success or
 * 2 on failure, which is saved with LocalDataDao and broadcast as "ocs.updatemessage" with the
 * message attached.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Intent;

import com.talvefen.simple.activity.service.MessageSendThread;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.http.FileDownloader;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.FilePaths;

/**
 * 下载群聊中收到的文件
 */
class FileDownloadTask extends MessageSendThread {
	final ChatGroupMainActivity activity;

	FileDownloadTask(ChatGroupMainActivity activity, String to,
			IMMessage msg, String filename, String groupId) {
		super(to, msg, filename,groupId);
		this.activity = activity;
	}

	@Override
	public void run() {
		cache.put(getTo(), this);
		boolean flag = FileDownloader.download(this.getGroupId(),
				FilePaths.TRANS_FILE_DIR, this.getGroupName());
		IMMessage message = this.getMessage();
		if (flag) {
			message.setState(0);
		} else {
			message.setState(2);
		}
		LocalDataDao.updateMsgState(activity.context, message);
		// The cache entry is removed whether or not the download succeeded.
		cache.remove(getTo());
		Intent intent = new Intent("ocs.updatemessage");
		intent.putExtra("ocsmessage.key", message);
		activity.sendBroadcast(intent);
	}

}
