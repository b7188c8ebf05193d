/*
 * Uploads a voice recording whose local path is the first line of the message content. It then
 * sends a chat message holding the download address and the content's second line. run records
 * state 0 or 2, saves it, removes the cache entry and broadcasts "ocs.updatemessage" whatever the
 * outcome.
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

import java.io.File;
import java.util.HashMap;
import java.util.Map;

class VoiceUploadTask extends MessageSendThread {

	final IMCoreService service;

	VoiceUploadTask(IMCoreService service, String from, IMMessage message) {
		super(from, message);
		this.service = service;
	}

	@Override
	public void run() {
		cache.put(getTo(), this);
		// The fileid field is the bare MD5 of the path, with no extension, and the same value is
		// appended to DOWNLOAD_URL in the sent text.
		String fileId = Md5Util.md5(getMessage().getContent().split("\n")[0]);
		Map<String, String> map = new HashMap<String, String>();
		map.put("fileid", fileId);
		map.put("overwrite", "1");
		Log.e(IMCoreService.TAG, getMessage().getContent());
		FormFile formFile = new FormFile(getMessage().getContent().split("\n")[0], new File(getMessage().getContent().split("\n")[0]), "file", null);
		try {
			boolean result = HttpPoster.post(FilePaths.UPLOAD_URL,map, formFile);// 上传文件
			IMMessage message = getMessage();
			if (result) {
				message.setState(0);// 消息发送成功
				// The content needs a second line: "p\n5" sends DOWNLOAD_URL + md5(p) + "\n5".
				// With only one line, the [1] lookup throws after the upload and after state 0 is
				// set, so the catch marks the message 2.
				service.sendChatMessage(getMessage().getType(),FilePaths.DOWNLOAD_URL + fileId + "\n"+ getMessage().getContent().split("\n")[1],getMessage().getTransType(), getMessage().getFromSubJid());
			} else {
				message.setState(2);// 发送消息失败
			}
			LocalDataDao.updateMsgState(service.context, message);
			cache.remove(getTo());
			// 更新界面消息状态
			android.content.Intent intent = new Intent("ocs.updatemessage");
			intent.putExtra("ocsmessage.key", message);
			service.sendBroadcast(intent);
		} catch (Exception e) {
			e.printStackTrace();
			IMMessage message = getMessage();
			message.setState(2);// 发送消息失败
			LocalDataDao.updateMsgState(service.context, message);
			cache.remove(getTo());
			android.content.Intent intent = new android.content.Intent("ocs.updatemessage");
			intent.putExtra("ocsmessage.key", message);
			service.sendBroadcast(intent);
		}
	}
}
