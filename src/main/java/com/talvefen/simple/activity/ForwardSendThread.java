/*
 * Follows the same flow as FileReceiveTask but reaches the chat activity through its
 * ForwardCallback owner. It registers in MessageSendThread.cache and downloads the file. On
 * success it marks the message sent and notifies chatJid; on failure it marks it failed. It then
 * saves and broadcasts the state and leaves the cache.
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

class ForwardSendThread extends MessageSendThread {

	ForwardSendThread(ForwardCallback owner, String to, IMMessage message, String groupId, String groupName) {
		super(to, message, groupId, groupName);
		this.owner = owner;
	}

	@Override
	public void run() {
		cache.put(getTo(), this);
		// groupId and groupName hold the message's file URL and file name as passed by
		// ForwardCallback, and the file is saved under FilePaths.TRANS_FILE_DIR.
		boolean downloadFlag = FileDownloader.download(getGroupId(), FilePaths.TRANS_FILE_DIR, getGroupName());
		IMMessage newMessage = getMessage();
		if (downloadFlag) {
			newMessage.setState(0);// 已发送
			try {
				String[] parts = newMessage.getContent().split("\n")[0].split("\\/");
				String fileName = parts[parts.length - 1];
				String info = "用户 " + owner.activity.ownName + " 手机端成功接收了文件" + fileName;
				HessionFactoryService.getChatService().chat(HessionFactoryService.getClientkey(), owner.activity.chatJid, info, "微软雅黑", 9, false, false, false, "000000", 2);
			} catch (ClientkeyFailedException e) {
				e.printStackTrace();
			}
		} else {
			newMessage.setState(2);// 发送失败
		}
		LocalDataDao.updateMsgState(owner.activity.context, newMessage);
		// The entry is removed only after the state is saved, so ExitAppTask, which scans the
		// cache, still finds this thread for the whole download.
		cache.remove(getTo());
		// 发送更新消息广播
		Intent intent2 = new Intent("ocs.updatemessage");
		intent2.putExtra("ocsmessage.key", newMessage);
		owner.activity.sendBroadcast(intent2);
	}

	final ForwardCallback owner;

}
