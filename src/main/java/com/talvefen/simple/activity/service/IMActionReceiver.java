/*
 * Dispatches the service's broadcast actions. Outgoing messages go to the matching send method,
 * incoming ones are forwarded to the service handler, and a password change reloads the stored
 * account and password into IMCoreService's static fields. It holds the owning service to reach
 * its handler, user store and send methods.
 */
package com.talvefen.simple.activity.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.talvefen.simple.entity.IMMessage;

import java.util.UUID;

class IMActionReceiver extends BroadcastReceiver {
	
	final IMCoreService service;
	
	IMActionReceiver(IMCoreService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// 发送消息

		if ("ocs.sendmessage".equals(intent.getAction())) {
			IMMessage message = (IMMessage) intent.getParcelableExtra("oti.sendmsg");
			if (message != null) {
				// transType 2, 3 and 4 pick the image, file and voice senders; any other value,
				// including 0, is sent as text.
				if (message.getTransType() == 2) {
					service.sendImage(message);
				} else if (message.getTransType() == 3) {
					service.sendFile(message);
				} else if (message.getTransType() == 4) {
					service.sendVoice(message);
				} else {
					service.sendText(message);
				}
			}
		}
		// 获取消息
		if ("ocs.getmessage".equals(intent.getAction())) {
			IMMessage message = (IMMessage) intent.getParcelableExtra("oti.getmsg");
			int type = message.getType();
			System.out.println("type :" + type);
			// Group messages need a name lookup, so they go to a GroupNameLookupTask thread with a
			// fresh random UUID string as its from argument; single chats go straight to handler
			// code 4 with type 0.
			if (type == 1) {
				String name = UUID.randomUUID() + "";
				new GroupNameLookupTask(this, name, message).start();
			}
			if (type == 0) {
				android.os.Message msg = service.handler.obtainMessage();
				msg.what = 4;
				msg.getData().putParcelable("msg", message);
				msg.getData().putInt("type", 0);
				service.handler.sendMessage(msg);

			}
		}
		if ("changepassward".equals(intent.getAction())) {
			IMCoreService.userAccount = service.userStore.getAccount();
			IMCoreService.userPassword = service.userStore.getPassword();
		}
	}

}
