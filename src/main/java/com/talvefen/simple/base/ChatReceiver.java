/*
 * Routes the chat screen's broadcasts to its owner ChatBaseActivity. For new or updated messages
 * it ignores group messages and those whose sender is not the peer, reloads owner.messages from
 * storage, then calls onMessageReceived followed by onMessagesChanged or onMessagesUpdated.
 * Presence changes pass only for the peer or own jid, and a voice cancel only when its name extra
 * equals the peer jid.
 */
package com.talvefen.simple.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;

/**
 * 聊天界面使用的广播接收器
 *
 */
class ChatReceiver extends BroadcastReceiver{
	final ChatBaseActivity  owner;

	ChatReceiver(ChatBaseActivity   activity) {
		owner = activity;
	}

	@Override
	public void onReceive(Context   context, Intent   intent) {
		if("ocs.newmessage".equals(intent.getAction()))
		{
			final IMMessage message = (IMMessage) intent.getParcelableExtra("ocsmessage.key");
			//看是不是自定义的*组群聊里说话*消息类型
			if(message.getGroupId() == null ){
				//判断该条消息是不是本次聊天双方的(根据From---> To)
				if(message.getFromSubJid().equals(owner.chatJid)){ 
					// Reloading before the hooks means both of them see the stored list rather
					// than the one loaded by init.
					owner.messages = LocalDataDao.getMsgs(owner.context, owner.chatJid.split("@")[0]);
					owner.onMessageReceived(message);  //处理作为聊天对方的广播过来的信息
					owner.onMessagesChanged(owner.messages);
				}
			}		
				
		}
		if ("ocs.updatemessage".equals(intent.getAction())) {
			final IMMessage message = (IMMessage) intent.getParcelableExtra("ocsmessage.key"); //获取广播过来的消息
			if(message.getGroupId() == null ){
				if(message.getFromSubJid().equals(owner.chatJid)){
					owner.messages = LocalDataDao.getMsgs(owner.context, owner.chatJid.split("@")[0]);
					owner.onMessageReceived(message);  //处理作为聊天对方的广播过来的信息
					owner.onMessagesUpdated(owner.messages); //处理聊天对方发送过来的更新消息
				}
			}			
		}
		if ("ocs.presence.changed".equals(intent.getAction())) {	
			
			// The JID extra must be present, since equals is called on it directly; the same holds
			// for the name extra in the voice-cancel branch.
			if(intent.getStringExtra("JID").equals(owner.chatJid)
					||intent.getStringExtra("JID").equals(owner.ownJid))
			{
				owner.onPresenceChanged(intent.getStringExtra("JID"), intent.getStringExtra("presenceStatus"));
				
			}
		}
		if("ocs.cancelvoice".equals(intent.getAction())){
			String isCancel=intent.getStringExtra("name");
			if(isCancel.equals(owner.chatJid)){
				owner.onCancelledByPeer();   //处理对方取消语音视频置
			}
		}									
	}
		
}
