/*
 * Keeps the main screen's status badge in step with the connection. A disconnect or loss of
 * network shows offline, and a successful connect restores the badge from the status code stored
 * by the three status click listeners. The changeheart action also refreshes the heart text from
 * the locally stored person for userKey.
 */
package com.talvefen.simple.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.HttpUtil;

import net.yunxiaoyuan.pocket.teacher.R;

class MainStatusReceiver extends BroadcastReceiver {

	final Main_Activity activity;

	MainStatusReceiver(Main_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.ocs.disconnect".equals(intent.getAction())) {// 用来判断当前connection状态
			activity.onlineStatusView.setImageResource(R.drawable.status_offline); // 进行UI显示切换,网络不可用
		} else if ("com.ocs.connectsuccess".equals(intent.getAction())) { // 连接上恢复以前的状态
			// Any stored value other than 1 or 2, including 0, falls through to the online badge.
			// For example, a 2 stored by LeaveStatusClickListener brings back the leave badge.
			if (activity.statusStore.getInt("status") == 1) {
				activity.onlineStatusView.setImageResource(R.drawable.status_busy);
			} else if (activity.statusStore.getInt("status") == 2) {
				activity.onlineStatusView.setImageResource(R.drawable.status_leave);
			} else {
				activity.onlineStatusView.setImageResource(R.drawable.status_online);
			}
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			if (!HttpUtil.isNetworkAvailable(activity)) {
				activity.onlineStatusView.setImageResource(R.drawable.status_offline);
			}
		} else if ("changeheart".equals(intent.getAction())) {
			// The person is read from LocalDataDao on each broadcast, so the text matches whatever
			// storage holds at that moment.
			activity.contentView.setText(LocalDataDao.getPerson(activity.getApplicationContext(), activity.userKey).getHeart());
		}
	}
}
