/*
 * Sends a text message on a background thread through the remote chat service and records how the
 * send ended. run registers the task in the inherited cache under getTo() and calls the one-to-one
 * or group send. It then sets the message state, saves that state through LocalDataDao, drops the
 * cache entry and broadcasts "ocs.updatemessage" so screens can refresh.
 */
package com.talvefen.simple.activity.service;

import android.content.Intent;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;

class ChatSendTask extends MessageSendThread {

	final IMCoreService service;

	ChatSendTask(IMCoreService service, String from, IMMessage message) {
		super(from, message);
		this.service = service;
	}

	@Override
	public void run() {
		cache.put(getTo(), this);
		try { // getMessage().getType() == 0 单聊;否则为群聊
			if (getMessage().getType() == 0) {
				// Both branches pass getFromSubJid() as the target, the content, the same fixed
				// formatting arguments (a font name, size 9, three false flags, "000000") and the
				// message's transType; only the service method differs.
				HessionFactoryService
						.getChatService()
						.chat(HessionFactoryService.getClientkey(),
								getMessage().getFromSubJid(),
								getMessage().getContent(), "微软雅黑", 9, false, false,
								false, "000000", getMessage().getTransType());
			} else {
				HessionFactoryService
						.getChatService()
						.groupChat(HessionFactoryService.getClientkey(),
								getMessage().getFromSubJid(),
								getMessage().getContent(), "微软雅黑", 9, false, false,
								false, "000000", getMessage().getTransType());
			}
			getMessage().setState(0);
			// 更新数据库消息为发送成功
			LocalDataDao.updateMsgState(service.context, getMessage());
			cache.remove(getTo());
			// 更新界面消息状态
			Intent intent = new Intent("ocs.updatemessage");
			intent.putExtra("ocsmessage.key", getMessage());
			service.sendBroadcast(intent);
		} catch (Exception e) {
			// An exception from either send call, or from the success steps after it, lands here,
			// so state 2 overwrites a state 0 that was already set.
			e.printStackTrace();
			getMessage().setState(2);// 发送消息失败
			// 更新数据库消息为发送失败
			LocalDataDao.updateMsgState(service.context, getMessage());
			cache.remove(getTo());
			// 发送消息失败,更新界面消息状态
			Intent intent = new Intent("ocs.updatemessage");
			intent.putExtra("ocsmessage.key", getMessage());
			service.sendBroadcast(intent);
		}
	}
}
