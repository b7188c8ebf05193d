/*
 * Handles a tap on the online option of the status dialog. It marks the online icon selected and
 * the other two unselected, shows the online badge, stores status code 0 and closes the dialog.
 * The server is told only when type is 1, through an OnlinePresenceThread.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class OnlineStatusClickListener implements View.OnClickListener {

	final Main_Activity activity;
	private final ImageView onlineIcon;
	private final ImageView busyIcon;
	private final ImageView leaveIcon;
	private final int type;
	private final Dialog dialog;

	OnlineStatusClickListener(Main_Activity activity, ImageView onlineIcon, ImageView busyIcon, ImageView leaveIcon, int type, Dialog dialog) {
		this.activity = activity;
		this.onlineIcon = onlineIcon;
		this.busyIcon = busyIcon;
		this.leaveIcon = leaveIcon;
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		onlineIcon.setImageResource(R.drawable.onlinestatus_selected);
		busyIcon.setImageResource(R.drawable.onlinestatus_unselected);
		leaveIcon.setImageResource(R.drawable.onlinestatus_unselected);
		if (type == 1) {
			new OnlinePresenceThread(this).start();
		}
		activity.onlineStatusView.setImageResource(R.drawable.status_online);
		activity.statusStore.putInt("status", 0); // 在线状态是0，繁忙状态是1，离开状态是2
		dialog.dismiss();
	}

}
