/*
 * Looks up a group's display name on a background thread and hands the received message, that name
 * and type 1 to the service handler as message code 4. A lookup error or a null group keeps the
 * fallback name, and the handler message is still sent.
 */
package com.talvefen.simple.activity.service;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.NGroup;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.entity.IMMessage;

class GroupNameLookupTask extends MessageSendThread {

	final IMActionReceiver receiver;

	GroupNameLookupTask(IMActionReceiver receiver, String from, IMMessage message) {
		super(from, message);
		this.receiver = receiver;
	}

	@Override
	public void run() {
		android.os.Message msg = receiver.service.handler.obtainMessage();
		msg.what = 4;
		msg.getData().putParcelable("msg", getMessage());
		String name = "未知讨论组";
		try {
			NGroup group = HessionFactoryService.getGroupService().getGroup(
					HessionFactoryService.getClientkey(),
					getMessage().getGroupId());
			if (group != null) {
				name = group.getDisplayName();
			} else {
				name = "未知讨论组";
			}
		} catch (Exception e) {
		}
		msg.getData().putString("groupName", name);
		msg.getData().putInt("type", 1);
		receiver.service.handler.sendMessage(msg);
	}
}
