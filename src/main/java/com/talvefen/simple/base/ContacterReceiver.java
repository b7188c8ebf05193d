/*
 * Dispatches the contact screen's broadcasts to its ContacterActivity by action, each action
 * calling one hook. A new message is first stored in owner.messageCache under its sender jid, then
 * handed to onMessage and to onNewMessage together with that cache.
 */
package com.talvefen.simple.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvefen.simple.entity.IMMessage;

/**
 * 联系人界面使用的广播接收器
 *
 */
class ContacterReceiver extends BroadcastReceiver {
	final  ContacterActivity   owner;
	ContacterReceiver(  ContacterActivity   activity) {
		owner = activity;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("ocs.presence.changed".equals(action)) {
			owner.onContactsChanged();
			
		}else if("ocs.newmessage".equals(action)){
			final IMMessage message = (IMMessage) intent.getParcelableExtra("ocsmessage.key");
			owner.messageCache.put(message.getFromSubJid(), message);
			owner.onMessage(message);
			owner.onNewMessage(message.getFromSubJid(), owner.messageCache);
		}else if("ocs.groupnotify".equals(action)){
			String messageXml = (String) intent.getStringExtra("groupNotify");
			owner.onGroupNotify(messageXml);
		}else if("com.talvefen.updateDataAndView".equals(action)){				
				owner.onDataUpdated();
			}
	}


}
