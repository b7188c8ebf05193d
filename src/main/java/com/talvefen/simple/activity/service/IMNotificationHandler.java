/*
 * Turns messages posted by the IM core service into visible effects on the thread that owns this
 * handler. Codes 1 and 4 build a chat notification for a private (type 0) or group (type 1)
 * message. Code 5 builds one for a system bubble message, code 2 applies a presence change to the
 * cached contact trees and broadcasts it, and code 3 starts the service's background work. Every
 * notification uses id 281 and is stored in service.foregroundNotification, so each one replaces
 * the last. The shared static IMCoreService.unreadCount grows by one per notification message and
 * is shown in the title.
 */
package com.talvefen.simple.activity.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.talvefen.simple.activity.ChatMain_Activity;
import com.talvefen.simple.activity.Main_Activity;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.OrgAdapter;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.workgroup.ChatGroupMainActivity;
import com.talvefen.simple.entity.BubbleNews;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.msg.bubblenews.BubbleNewsActivity;

import java.util.Iterator;

import net.yunxiaoyuan.pocket.teacher.R;

class IMNotificationHandler extends Handler {
		
		final IMCoreService service;
		IMNotificationHandler(IMCoreService service) {
			// The no-argument super() binds the handler to the Looper of the thread that
			// constructs it, so it must be built on a thread that has one.
			super();
			this.service = service;
		}
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle = null;
			IMMessage chatmessage = null;
			String name = "";
			String groupName = "";
			
			Intent intent = null;
			PendingIntent pendingIntent = null;
			String notificationText = "";
			String notificationTitle = "";
			String tickerText = "";
			long when;
			switch (msg.what) {
			// Code 1 makes the service foreground with the new notification; tapping it opens
			// Main_Activity on switch "3", and the extras then direct it to a private or group
			// chat.
			case 1:
				// The count rises before the null check, so a bundle without a message still
				// raises the number shown in later titles; e.g. two messages from one sender give
				// "name (2条新消息)".
				IMCoreService.unreadCount = IMCoreService.unreadCount + 1;
				bundle = msg.getData();
				int type = -1;
				
				chatmessage = (IMMessage) bundle.getParcelable("msg");

				name = "";
				if (chatmessage != null) {
					notificationText = service.getMessageSummary(chatmessage);
					name = bundle.getString("Name");
					type = bundle.getInt("type");
					// Type 0 is a private chat: "to" carries the sender's sub-JID and "state"
					// carries the presence flag read from the bundle.
					if(type==0){
						boolean state = bundle.getBoolean("presence");
						System.out.println(name + ":" + state);
						tickerText = name + ":" + notificationText;
						when = System.currentTimeMillis();
						
						intent = new Intent(service.context, Main_Activity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("switch", "3");
						intent.putExtra("to", chatmessage.getFromSubJid());
						intent.putExtra("name", name);
						intent.putExtra("state", state);
						intent.putExtra("type", "0");
						
						
						// Request code 0 with FLAG_UPDATE_CURRENT means an existing matching
						// PendingIntent for Main_Activity is reused but takes these new extras.
						pendingIntent = PendingIntent.getActivity(service.context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notificationTitle =name + " ("+IMCoreService.unreadCount+"条新消息)";
						service.foregroundNotification = buildNotification(tickerText, when, notificationTitle, notificationText, pendingIntent);
					}
					
					if(type==1){//群聊天
						String to = bundle.getString("groupid");  //群id
						// In a group message the "Name" entry serves as the group name, both for
						// the ticker and for the groupName extra.
						groupName = name; //群名称
						//用户名:消息内容
						tickerText = name + ":" + notificationText;
						when = System.currentTimeMillis();
						
						intent = new Intent(service.context, Main_Activity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("switch", "3");
						intent.putExtra("groupID", to);
						intent.putExtra("groupName", groupName);
						intent.putExtra("type", "1");
						

						pendingIntent = PendingIntent.getActivity(service.context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notificationTitle = groupName + " ("+IMCoreService.unreadCount+"条新消息)";
						service.foregroundNotification = buildNotification(tickerText, when, notificationTitle, notificationText, pendingIntent);
					}

					// If type is neither 0 nor 1, no new notification is built and whatever
					// service.foregroundNotification last held is shown again.
					service.startForeground(281, service.foregroundNotification);
				}
				break;
			// Presence change: each cached node whose person name equals the JID gets the status
			// string and availability flag, then the change goes out as an "ocs.presence.changed"
			// broadcast.
			case 2:
				intent = new Intent();
				intent.setAction("ocs.presence.changed");

				intent.putExtra("JID", msg.getData().getString("JID"));
				intent.putExtra("isAvailable",
						msg.getData().getBoolean("presenceAvailable"));
				intent.putExtra("presenceStatus",
						msg.getData().getString("presenceStatus"));
				
				// OrgAdapter nodes keep the status in the key and availability in the checked
				// flag; the NapiImp tree below uses tag and selected for the same two values.
				Iterator nit = OrgAdapter.nodeMap.values().iterator();
				while (nit.hasNext()) {
					ContactNode i = (ContactNode) nit.next();
					if(i.getPerson()!=null&&i.getPerson().getName().equals(msg.getData().getString("JID"))){
						i.setKey(msg.getData().getString("presenceStatus"));
						i.setChecked(msg.getData().getBoolean("presenceAvailable"));
					}
				}
				Iterator it = NapiImp.nodeTreeList.iterator();
				while (it.hasNext()) {
					TreeNodeData i = (TreeNodeData) it.next();
					if(i.getPerson()!=null&&i.getPerson().getName().equals(msg.getData().getString("JID"))){
						i.setTag(msg.getData().getString("presenceStatus"));
						i.setSelected(msg.getData().getBoolean("presenceAvailable"));
					}
				}
				service.sendBroadcast(intent);
				break;
			// Starts the worker, the process watch and background sync, in that order, on this
			// handler's thread.
			case 3:
				service.startWorker();
				service.initProcessWatch();
				service.startBackgroundSync();
				break;
			// Same counting as code 1, but the notification opens the chat screens directly and
			// only posts or replaces notification 281, without calling startForeground.
			case 4:
				IMCoreService.unreadCount++;
				bundle = msg.getData();
				chatmessage = (IMMessage) bundle.getParcelable("msg");

				name = "";
				if (chatmessage != null) {
					// 显示在通知栏
					notificationText = service.getMessageSummary(chatmessage);
					type = bundle.getInt("type");
					if(type==0){//个人聊天
						String subName = LocalDataDao.getPerson(service.context,
								chatmessage.getFromSubJid()).getDisplayName();
						// Falls back to the local part of the JID when no display name is stored;
						// e.g. "bob@server/res" gives "bob".
						if (null == subName || subName.length() < 1) {
							name = chatmessage.getFromSubJid().split("@")[0];
						} else {
							name = subName;
						}
						
						tickerText = name + ":" + notificationText;
						when = System.currentTimeMillis();
						
						intent = new Intent(service.context, ChatMain_Activity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("to", chatmessage.getFromSubJid());
						intent.putExtra("name", name);
						intent.putExtra("state", true);
						
						
						pendingIntent = PendingIntent.getActivity(service.context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notificationTitle = name + " ("+IMCoreService.unreadCount+"条新消息)";
						service.foregroundNotification = buildNotification(tickerText, when, notificationTitle, notificationText, pendingIntent);
					}
					
					// Here the group name comes from the "groupName" entry and the group id from
					// the message itself, unlike code 1.
					if(type==1){//群聊
						groupName = bundle.getString("groupName");
						tickerText = groupName + ":" + notificationText;
						when = System.currentTimeMillis();
						
						intent = new Intent(service.context, ChatGroupMainActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("groupID", chatmessage.getGroupId());
						intent.putExtra("groupName", groupName);
						
						
						pendingIntent = PendingIntent.getActivity(service.context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notificationTitle = groupName + " ("+IMCoreService.unreadCount+"条新消息)";
						service.foregroundNotification = buildNotification(tickerText, when, notificationTitle, notificationText, pendingIntent);
					}
					service.notificationManager.notify(281, service.foregroundNotification);
				}

				break;
			// System bubble message; bubbleType is read before the null check, and a missing
			// "type" entry reads as 0.
			case 5:
				IMCoreService.unreadCount++;
				bundle = msg.getData();
				int bubbleType = -1;
				
				BubbleNews news = (BubbleNews) bundle.getParcelable("msg");
				bubbleType = bundle.getInt("type");
				if(news!=null){
					notificationTitle = "系统消息:"+news.getContent();
					when = System.currentTimeMillis();
					
					// Type 0 opens Main_Activity on switch "2" and makes the service foreground;
					// any other type opens BubbleNewsActivity and only posts the notification.
					if(bubbleType==0){
						intent = new Intent(service.context, Main_Activity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("switch", "2");
						
						pendingIntent = PendingIntent.getActivity(service.context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notificationText = "系统消息("+IMCoreService.unreadCount+"条新消息)";
						// The argument order differs from the chat cases: the "系统消息:" string
						// becomes the ticker, the unread-count text the title, and the content the
						// body.
						service.foregroundNotification = buildNotification(notificationTitle, when, notificationText, news.getContent(), pendingIntent);
						service.startForeground(281, service.foregroundNotification);
					}
					else{
						intent = new Intent(service.context, BubbleNewsActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						
						pendingIntent = PendingIntent.getActivity(service.context, 0, intent,
								PendingIntent.FLAG_UPDATE_CURRENT);
						notificationText = "系统消息("+IMCoreService.unreadCount+"条新消息)";
						service.foregroundNotification = buildNotification(notificationTitle, when, notificationText, news.getContent(), pendingIntent);
						service.notificationManager.notify(281, service.foregroundNotification);
					}
				}
				break;
			default:
				break;
			}
			
		}

		/**
		 * Builds an auto-cancelling notification, so tapping it fires pendingIntent and removes
		 * it; ticker, time, title and body come straight from the arguments.
		 */
		private Notification buildNotification(String tickerText, long when, String title, String text, PendingIntent pendingIntent) {
			return new Notification.Builder(service.context).setSmallIcon(R.drawable.notify_newmessage).setTicker(tickerText)
					.setWhen(when).setAutoCancel(true).setContentTitle(title).setContentText(text).setContentIntent(pendingIntent).build();
		}
	}
