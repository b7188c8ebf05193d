/*
 * Updates an open group chat from broadcasts. New and updated message broadcasts reload the
 * group's stored messages and show the message, and group notify broadcasts show a status text.
 * The three action checks are independent ifs on the same intent.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;

class MessageReceiver extends BroadcastReceiver {
    final BaseChatActivity controller;

    MessageReceiver(BaseChatActivity controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("ocs.newmessage".equals(intent.getAction())) {
            IMMessage message = intent.getParcelableExtra("ocsmessage.key");
            // Messages with no group id, or with another group's id, are ignored.
            if (message.getGroupId() != null && message.getGroupId().equals(controller.groupId)) {
                // Stored messages are keyed by the fifth dash-separated part of groupId, so
                // "a-b-c-d-e" loads by "e"; a groupId with fewer than five parts throws.
                controller.messages = LocalDataDao.getMsgs(controller.context, controller.groupId.split("-")[4]);
                controller.showMessage(message);
                controller.refreshList(controller.messages);
            }
        }
        if ("ocs.updatemessage".equals(intent.getAction())) {
            IMMessage message = intent.getParcelableExtra("ocsmessage.key");
            if (message.getGroupId() != null && message.getGroupId().equals(controller.groupId)) {
                controller.messages = LocalDataDao.getMsgs(controller.context, controller.groupId.split("-")[4]);
                controller.showMessage(message);
                // Updates hand the list to onMessagesLoaded instead of refreshList.
                controller.onMessagesLoaded(controller.messages);
            }
        }
        if ("ocs.groupnotify".equals(intent.getAction())) {
            String notify = intent.getStringExtra("groupNotify");
            controller.showStatus(notify);
        }
    }
}
