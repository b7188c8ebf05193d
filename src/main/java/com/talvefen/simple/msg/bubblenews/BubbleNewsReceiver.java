/*
 * Appends each news item carried by a com.talvefen.bubblesnews broadcast to the activity's
 * newsList and asks the list view to update. While the notification manager is set, it also zeroes
 * the unread counter and cancels notification 281.
 */
package com.talvefen.simple.msg.bubblenews;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.entity.BubbleNews;

class BubbleNewsReceiver extends BroadcastReceiver {

	final BubbleNewsActivity activity;

	BubbleNewsReceiver(BubbleNewsActivity activity) {
		this.activity = activity;
	}

	// 消息更新广播，广播内容为更新的消息
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.talvefen.bubblesnews".equals(intent.getAction())) {
			BubbleNews news = intent.getParcelableExtra("bubblenews.key");
			// add appends at the end, while the page loads insert with addFirst at the front.
			activity.newsList.add(news);
			activity.listView.updateData();
			
			if(activity.notificationManager!=null){
				IMCoreService.unreadCount = 0;
				activity.notificationManager.cancel(281);
			}
			
		}
	}
}
