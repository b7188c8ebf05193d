/*
 * Thread that downloads a received voice file into the voice transfer folder; the file's address
 * is the first line of the message content. While downloading, it sits in the shared cache under
 * getTo(). It then stores state 0 on success or 2 on failure and broadcasts the updated message to
 * the UI.
 */
package com.talvefen.simple.activity.service;

import android.content.Intent;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.FilePaths;

/**
 * 下载收到的语音（内容第一行是地址），更新消息状态并通知界面
 */
class VoiceReceiveTask extends MessageSendThread {

	final IMCoreService service;
	final String content;
	final String fileName;

	VoiceReceiveTask(IMCoreService service, String from, IMMessage message, String content, String fileName) {
		super(from, message);
		this.service = service;
		this.content = content;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// The cache entry lasts only from here until the state has been stored.
		cache.put(getTo(), this);
		IMMessage message = getMessage();
		// split("\n")[0] keeps only the first line; content with no newline is used whole as the
		// address.
		message.setState(service.downloadFile(content.split("\n")[0], FilePaths.TRANS_PPT_DIR, fileName, message) ? 0 : 2);
		LocalDataDao.updateMsgState(service.context, message);
		cache.remove(getTo());
		Intent intent = new Intent("ocs.updatemessage");
		intent.putExtra("ocsmessage.key", message);
		service.sendBroadcast(intent);
	}
}
