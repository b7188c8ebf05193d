/*
 * Handles messages for the group chat screen. what 1 means the group is gone: a toast is shown,
 * the local messages and recent entry are deleted, and the screen closes. what 2 reloads messages
 * into the adapter. Other codes are ignored.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvefen.simple.activity.storage.LocalDataDao;

class GroupMainHandler extends Handler {
	final ChatGroupMainActivity activity;

	GroupMainHandler(ChatGroupMainActivity a) {
		activity = a;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// 该组为已删除
			Toast.makeText(activity.context,
					"该群组不存在了",
					Toast.LENGTH_SHORT).show();
			// Messages are keyed by the fifth dash-separated part of groupId, while the recent
			// entry uses the full id; for "a-b-c-d-e" that part is "e". An id with fewer than five
			// parts makes the split index throw.
			LocalDataDao.deleteAllMsgs(activity.context, activity.groupId
					.split("-")[4]);
			LocalDataDao.deleteRecent(activity.context, activity.groupId);
			activity.finish();
			break;
		case 2:
			activity.messageAdapter.setMessages(activity.getMessages());
			break;
		}
	}
}
