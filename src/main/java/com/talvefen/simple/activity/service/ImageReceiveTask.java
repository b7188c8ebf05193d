/*
 * Runs on its own thread to fetch an image announced in a message, then records the outcome and
 * tells the UI. While the download runs, the task sits in the shared cache under getTo(). The
 * result becomes state 0 or 2, is stored through LocalDataDao, and is broadcast as the updated
 * message.
 */
package com.talvefen.simple.activity.service;

import android.content.Intent;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.FilePaths;

/**
 * 下载收到的图片（img:{文件编号}），更新消息状态并通知界面
 */
class ImageReceiveTask extends MessageSendThread {

	final IMCoreService service;
	final String token;
	final String fileName;

	ImageReceiveTask(IMCoreService service, String from, IMMessage message, String token, String fileName) {
		super(from, message);
		this.service = service;
		this.token = token;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// Put in before the download and taken out after the state is stored, so the entry exists
		// only while this download is running.
		cache.put(getTo(), this);
		// The file id is the text between the first '{' and the first '}' of the token, so
		// "img:{42}" gives DOWNLOAD_URL + "42"; a token with no '}' makes substring throw.
		String url = FilePaths.DOWNLOAD_URL + token.substring(token.indexOf("{") + 1, token.indexOf("}"));
		IMMessage message = getMessage();
		message.setState(service.downloadFile(url, FilePaths.TRANS_PIC_DIR, fileName, message) ? 0 : 2);
		LocalDataDao.updateMsgState(service.context, message);
		cache.remove(getTo());
		Intent intent = new Intent("ocs.updatemessage");
		intent.putExtra("ocsmessage.key", message);
		service.sendBroadcast(intent);
	}
}
