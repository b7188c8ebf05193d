/*
 * Downloads a file on a worker thread and records the outcome. While it runs, the thread is
 * registered in MessageSendThread.cache under its target key. A successful download marks the
 * message sent (0) and posts a text notice to chatJid; a failure marks it failed (2). Either way
 * the new state is saved, the cache entry is removed and the message is broadcast as
 * ocs.updatemessage.
 */
package com.talvefen.simple.activity;

import android.content.Intent;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.service.MessageSendThread;
import com.talvefen.simple.activity.http.FileDownloader;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.FilePaths;

class FileReceiveTask extends MessageSendThread {

	FileReceiveTask(ChatMain_Activity activity, String to, IMMessage message, String groupId, String groupName) {
		super(to, message, groupId, groupName);
		this.activity = activity;
	}

	@Override
	public void run() {
		cache.put(getTo(), this);
		boolean downloadFlag = FileDownloader.download(getGroupId(), FilePaths.TRANS_FILE_DIR, getGroupName());
		IMMessage newMessage = getMessage();
		if (downloadFlag) {
			newMessage.setState(0);// 已发送
			try {
				// The file name is the last slash-separated part of the first content line, so a
				// first line of files/x/report.pdf gives report.pdf.
				String[] parts = newMessage.getContent().split("\n")[0].split("\\/");
				String fileName = parts[parts.length - 1];
				String info = "用户 " + activity.ownName + " 手机端成功接收了文件" + fileName;
				HessionFactoryService.getChatService().chat(HessionFactoryService.getClientkey(), activity.chatJid, info, "微软雅黑", 9, false, false, false, "000000", 2);
			} catch (ClientkeyFailedException e) {
				e.printStackTrace();
			}
		} else {
			newMessage.setState(2);// 发送失败
		}
		LocalDataDao.updateMsgState(activity.context, newMessage);
		cache.remove(getTo());
		// 发送更新消息广播
		Intent intent2 = new Intent("ocs.updatemessage");
		intent2.putExtra("ocsmessage.key", newMessage);
		activity.sendBroadcast(intent2);
	}

	final ChatMain_Activity activity;

}
