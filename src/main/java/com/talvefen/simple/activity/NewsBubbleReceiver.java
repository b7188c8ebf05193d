/*
 * On the bubble-news broadcast, updates the first row of NewsPortal_Activity's shared counts and
 * titles arrays from LocalDataDao and pushes both arrays to the adapter.
 */
package com.talvefen.simple.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talvefen.simple.activity.storage.LocalDataDao;

class NewsBubbleReceiver extends BroadcastReceiver {

	final NewsPortal_Activity activity;

	NewsBubbleReceiver(NewsPortal_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if ("com.talvefen.bubblesnews".equals(intent.getAction())) {

			// The count changes only when news info exists and otherwise keeps its old value. The
			// title is rebuilt every time from the bubble news count.
			if (LocalDataDao.getNewsInfo(context) != null) {
				NewsPortal_Activity.counts[0] = LocalDataDao.getNewsInfo(context).getCount();
			}

			NewsPortal_Activity.titles[0] = "系统消息(" + LocalDataDao.getBubbleNewsCount(context) + ")";

			activity.adapter.setData(NewsPortal_Activity.counts, NewsPortal_Activity.titles);
		}

	}

}
