/*
 * Shared base for a group chat screen. On creation and on each new intent it resolves the current
 * user's jid and reads the group from the intent extras. It then loads the group's stored
 * messages, registers a receiver for new-message, update and group-notify broadcasts, and sizes an
 * image cache. Subclasses supply the display hooks. Outgoing content goes through sendMessage,
 * which stores the message, appends it to the in-memory list, redraws and broadcasts it. The
 * static IMCoreService.openGroupId holds this group while resumed and is cleared on destroy, and
 * each pause writes the group's recent-conversation entry.
 */
package com.talvefen.simple.activity.workgroup;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.HttpUtil;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseChatActivity extends Activity {
	// 定义上下文
	protected Context context = null;
	/**
	 * Messages of the open group as loaded from LocalDataDao; replaced by a fresh load in init and
	 * in every onResume, and sendMessage appends to it. getMessages hands out this same list
	 * object.
	 */
	List messages = null;
	protected List pendingMessages = new ArrayList();
	protected String userId, groupId, userName, groupName;
	/**
	 * sendExecutor is shut down with shutdownNow in onDestroy, so work submitted to it after that
	 * is rejected by the executor.
	 */
	protected ExecutorService sendExecutor = Executors.newFixedThreadPool(5),
			loadExecutor = Executors.newFixedThreadPool(5);

	protected SaveUserStore userPrefs, settingPrefs;

	private NotificationManager notificationManager;

	protected NPerson person = null;

	/**
	 * Written by ChatScrollListener: lastVisibleItem is first plus visible count, so first 10 with
	 * 5 rows visible gives 15, one past the last visible row, 14.
	 */
	protected int firstVisibleItem, lastVisibleItem;

	/**
	 * True only while the list is flinging; ChatScrollListener clears it on any other scroll
	 * state.
	 */
	protected boolean scrolling;

	/**
	 * Bitmaps keyed by an image path, or by userId for the user's avatar (see ChatImageHandler);
	 * its size is set in init.
	 */
	protected android.support.v4.util.LruCache imageCache;

	/**
	 * Maps a message to a short preview: transType 2, 3 and 4 give the image, file and voice tags,
	 * any other type gives the content itself, and null gives an empty string.
	 */
	private String summarize(IMMessage msg) {
		if (msg == null)
			return "";
		else if (msg.getTransType() == 2)
			return "[图片]";
		else if (msg.getTransType() == 3)
			return "[文件]";
		else if (msg.getTransType() == 4)
			return "[语音]";
		return msg.getContent();
	}

	protected List getMessages() {
		return messages;
	}

	/**
	 * 用本群最后一条消息更新最近会话列表.
	 */
	private void updateLastMessage() {
		// Reads the group's messages through getNoNotifyMsgs; when there are none, the recent list
		// is left untouched.
		List notifyMsgs = LocalDataDao.getNoNotifyMsgs(context, groupId.split("-")[4]);
		if (notifyMsgs != null && notifyMsgs.size() > 0) {
			// 更新最新群组
			List<ConversationEntity> recent_message = LocalDataDao.getRecents(context);
			boolean flag = true;
			// Every recent whose jid equals groupId is rewritten from the last of those messages
			// with its count set to 0; flag stays true only if none matched.
			for (ConversationEntity recentEntity : recent_message) {
				// Recents are matched by jid, which holds the group id.
				if (recentEntity.getJid().equals(groupId)) {
					flag = false;
					recentEntity.setCount(0);
					recentEntity.setContent(((IMMessage) notifyMsgs.get(notifyMsgs.size() - 1)).getTime());
					recentEntity.setTime(summarize((IMMessage) notifyMsgs.get(notifyMsgs.size() - 1)));
					recentEntity.setJid(groupId);
					LocalDataDao.updateRecent(context, recentEntity);
				}
			}
			// No recent exists for this group yet, so a new one is saved with the group name as
			// title, count 0 and state 1.
			if (flag) {
				ConversationEntity recentEntity = new ConversationEntity();
				recentEntity.setTitle(groupName);
				recentEntity.setContent(((IMMessage) notifyMsgs.get(notifyMsgs.size() - 1)).getTime());
				String lastcontent = summarize((IMMessage) notifyMsgs.get(notifyMsgs.size() - 1));
				System.out.println("lastcontent: " + lastcontent);
				recentEntity.setTime(lastcontent);
				recentEntity.setJid(groupId);
				recentEntity.setCount(0);
				recentEntity.setState(1);
				LocalDataDao.saveRecent(context, recentEntity);
			}
		}
	}

	/**
	 * Runs on create and on every new intent; onNewIntent unregisters the receiver first, so it is
	 * registered once.
	 */
	protected void init(Intent intent) {
		// Resets the service-wide unread counter and removes the notification with id 281, which
		// onResume cancels again.
		IMCoreService.unreadCount = 0;
		this.notificationManager = ((NotificationManager) getSystemService("notification"));
		this.notificationManager.cancel(281);

		Intent intent_notify = new Intent(this, IMCoreService.class);
		intent_notify.setAction("action_notification_control");
		startService(intent_notify);

		this.userPrefs = new SaveUserStore(getApplicationContext(), "SaveUser");
		this.settingPrefs = new SaveUserStore(getApplicationContext(), "setting");
		// 获取当前用户的jid
		try {
			// The stored user name is decrypted and joined to AppConfig.domain; if decrypting
			// throws, the stored value is used as it is.
			this.userId = (AesCipher.decrypt(this.userPrefs.getUserName(), "ENCRYPTION_KEY_PLACEHOLDER") + "@" + AppConfig.domain);
		} catch (Exception e) {
			this.userId = (this.userPrefs.getUserName() + "@" + AppConfig.domain);
		}
		// Precondition: LocalDataDao must hold a person for userId, because its display name is
		// read straight away.
		person = LocalDataDao.getPerson(context, userId);
		this.userName = person.getDisplayName();
		// The groupID extra must be present and have at least five dash-separated parts:
		// split("-")[4] takes the fifth, so a-b-c-d-e yields e, the key for the group's stored
		// messages.
		this.groupId = intent.getStringExtra("groupID");
		this.groupName = intent.getStringExtra("groupName");
		
		messages = LocalDataDao.getMsgs(context, groupId.split("-")[4]);

		IntentFilter filter = new IntentFilter();
		filter.addAction("ocs.newmessage");
		filter.addAction("ocs.updatemessage");
		filter.addAction("ocs.groupnotify");
		// The same receiver instance is registered each time, which matches the unregister calls
		// in onNewIntent and onDestroy.
		registerReceiver(this.receiver, filter);

		int memClass = ((ActivityManager) getSystemService("activity"))
				.getMemoryClass();
		// One eighth of the memory class, in bytes: a 64 MB class gives 1048576 * 64 / 8 =
		// 8388608.
		int cacheSize = 1048576 * memClass / 8;
		this.imageCache = new AvatarCache(this, cacheSize);
	}

	protected abstract void showMessage(IMMessage message);

	protected abstract void showStatus(String status);

	/**
	 * The field initializer runs before onCreate, so the receiver already exists when init
	 * registers it.
	 */
	private BroadcastReceiver receiver = new MessageReceiver(this);

	/**
	 * Sends only when the network is up; otherwise a disconnected toast is shown and nothing is
	 * stored.
	 */
	protected void sendMessage(String content, int transType) {
		try {
			if (HttpUtil.isNetworkAvailable(context)) {
				String timestamp = System.currentTimeMillis() + "";
				IMMessage messageItem = new IMMessage();
				// A random UUID serves as the message id, and the time is the current epoch
				// milliseconds as text.
				messageItem.setMsgId(UUID.randomUUID() + "");
				messageItem.setMsgType(1);
				messageItem.setFromSubJid(this.groupId);
				messageItem.setGroupId(this.groupId);
				messageItem.setType(1);
				messageItem.setContent(content);
				messageItem.setTime(timestamp);
				messageItem.setNickname(this.userName);
				messageItem.setTransType(transType);
				messageItem.setState(1);

				// The message is appended and saved before refreshList so the list shows it at
				// once; the ocs.sendmessage broadcast then carries it under oti.sendmsg.
				messages.add(messageItem);
				LocalDataDao.saveMsg(context, this.groupId.split("-")[4], messageItem);
				refreshList(messages);
				Intent intent = new Intent("ocs.sendmessage");
				intent.putExtra("oti.sendmsg", messageItem);
				sendBroadcast(intent);
			} else {
				Toast.makeText(this.context, "连接断开，发送不出去的！", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
		}
	}

	protected abstract void refreshList(List list);

	protected abstract void onMessagesLoaded(List list);

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be set before init, which passes context to LocalDataDao.
		context = this;
		
		init(getIntent());
	}

	protected void onDestroy() {
		super.onDestroy();
		System.out.println("AChat_Activity-----onDestroy");
		 // Clears the group that onResume marked as open in the service.
		 IMCoreService.openGroupId = null;
		unregisterReceiver(this.receiver);
		sendExecutor.shutdownNow();
	}

	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		unregisterReceiver(this.receiver); // init registers it again
		init(intent);
	}

	protected void onPause() {
		super.onPause();
		System.out.println("AChat_Activity-----onPause");
		// The group's recent-conversation entry is written every time the screen is left.
		this.updateLastMessage();
		((MainApplication) getApplicationContext()).getSession().putInt(
				"menssge_sign", 0);
	}

	protected void onResume() {
		super.onResume();
		IMCoreService.openGroupId = this.groupId;
		// Reloads from storage, so messages saved since init are in the list again.
		messages = LocalDataDao.getMsgs(context, groupId.split("-")[4]);
		if (this.notificationManager != null)
			this.notificationManager.cancel(281);
	}
}
