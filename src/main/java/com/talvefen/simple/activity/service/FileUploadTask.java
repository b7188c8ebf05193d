/*
 * Uploads the local file named by the first line of a message's content over HTTP and, once the
 * upload succeeds, announces it as a file message. run derives a name, an MD5-based id and the
 * size from that path, then posts the file with the id. It records state 0 or 2, saves it, clears
 * the cache entry and broadcasts "ocs.updatemessage".
 */
package com.talvefen.simple.activity.service;

import android.content.Intent;
import android.util.Log;

import com.talvefen.simple.activity.http.FormFile;
import com.talvefen.simple.activity.http.HttpPoster;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.crypto.Md5Util;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.FilePaths;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.util.TextHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class FileUploadTask extends MessageSendThread {

	final IMCoreService service;

	FileUploadTask(IMCoreService service, String from, IMMessage message) {
		super(from, message);
		this.service = service;
	}

	@Override
	public void run() {
		cache.put(getTo(), this);
		// Only the first content line is the path; for example "/sdcard/docs/a.pdf\nx" gives the
		// path "/sdcard/docs/a.pdf", which is used for the name, the id, the size and the File.
		String fileName = TextHelper.lastSlashSegment(getMessage()
				.getContent().split("\n")[0]);
		// The id is the MD5 of the path, so sending the same path again reuses the same id, and
		// "overwrite" is sent as "1" with it.
		String fileId = Md5Util.md5(getMessage().getContent().split("\n")[0]);
		long length = MimeUtil.getFileSize(getMessage().getContent()
				.split("\n")[0]);
		System.out.println("filename:" + fileName + "fileId:" + fileId);
		Map<String, String> map = new HashMap<String, String>();
		map.put("fileid", fileId);
		map.put("overwrite", "1");
		Log.e(IMCoreService.TAG, getMessage().getContent());
		FormFile formFile = new FormFile(getMessage().getContent().split("\n")[0], new File(getMessage().getContent().split("\n")[0]), "file", null);
		try {
			boolean result = HttpPoster.post(FilePaths.UPLOAD_URL, map, formFile);
			IMMessage message = getMessage();
			// A false result marks failure and sends no file message. On true, state 0 is set
			// before sendFileMessage, so if that call throws, the catch rewrites the state to 2.
			if (result) {
				message.setState(0);// 消息发送成功
				service.sendFileMessage(getMessage().getType(), fileId,fileName, length, getMessage().getFromSubJid());
			} else {
				message.setState(2);// 发送消息失败
			}
			LocalDataDao.updateMsgState(service.context, message);// 更新数据库消息状态
			cache.remove(getTo());
			// 更新界面消息状态
			Intent intent = new Intent("ocs.updatemessage");
			intent.putExtra("ocsmessage.key", message);
			service.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
			IMMessage message = getMessage();
			message.setState(2);// 发送消息失败
			LocalDataDao.updateMsgState(service.context, message);// 更新数据库消息为发送失败
			cache.remove(getTo());
			Intent intent = new Intent("ocs.updatemessage");
			intent.putExtra("ocsmessage.key", message);
			service.sendBroadcast(intent);
		}
	}
}
