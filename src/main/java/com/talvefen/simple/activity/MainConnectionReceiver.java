/*
 * Turns connection and app broadcasts for the main activity into user feedback by matching the
 * intent action against a fixed chain of strings. Disconnect, lost network, password error and SD
 * card removal show short toasts. Connect failure and password error switch the status badge to
 * offline, and the update action reloads the user and rebuilds the views. Any other action is
 * ignored.
 */
package com.talvefen.simple.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

import com.talvefen.simple.util.HttpUtil;

import net.yunxiaoyuan.pocket.teacher.R;

class MainConnectionReceiver extends BroadcastReceiver {

	final Main_Activity activity;

	MainConnectionReceiver(Main_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.ocs.disconnect".equals(intent.getAction())) {// 用来判断当前connection状态
			Toast.makeText(activity, activity.getResources().getString(R.string.activity_CONNECT_DUAN).toString(), Toast.LENGTH_SHORT).show();
		} else if ("com.ocs.connectfailure".equals(intent.getAction())) {
			activity.onlineStatusView.setImageResource(R.drawable.status_offline);
		} else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			// Connectivity broadcasts also arrive when the network comes back, so the toast
			// appears only when HttpUtil reports no network.
			if (!HttpUtil.isNetworkAvailable(activity)) {
				Toast.makeText(activity, activity.getResources().getString(R.string.activity_CONNECTIVITY_ACTION).toString(), Toast.LENGTH_SHORT).show();
			}
		} else if ("com.talvefen.pwderror".equals(intent.getAction())) {
			activity.onlineStatusView.setImageResource(R.drawable.status_offline);
			Toast.makeText(context, "密码错误~", Toast.LENGTH_SHORT).show();
		} else if ("com.talvefen.updateDataAndView".equals(intent.getAction())) {
			// The user is reloaded before the views are rebuilt, so initViews runs after initUser
			// has refreshed the user.
			activity.initUser();
			activity.initViews();
		} else if ("check_sdcard".equals(intent.getAction())) {
			Toast.makeText(context, "您的存储卡已拔出，头像、图片、语音、文件功能不可用！", Toast.LENGTH_SHORT).show();
		}
	}

}
