/*
 * Handles a tap on the leave option of the status dialog. It marks the leave icon selected and the
 * other two unselected, stores status code 2, shows the leave badge and closes the dialog. A
 * LeavePresenceThread tells the server only when type is 1.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class LeaveStatusClickListener implements View.OnClickListener {

	final Main_Activity activity;
	private final ImageView onlineIcon;
	private final ImageView busyIcon;
	private final ImageView leaveIcon;
	private final int type;
	private final Dialog dialog;

	LeaveStatusClickListener(Main_Activity activity, ImageView onlineIcon, ImageView busyIcon, ImageView leaveIcon, int type, Dialog dialog) {
		this.activity = activity;
		this.onlineIcon = onlineIcon;
		this.busyIcon = busyIcon;
		this.leaveIcon = leaveIcon;
		this.type = type;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		onlineIcon.setImageResource(R.drawable.onlinestatus_unselected);
		busyIcon.setImageResource(R.drawable.onlinestatus_unselected);
		leaveIcon.setImageResource(R.drawable.onlinestatus_selected);
		if (type == 1) {
			new LeavePresenceThread(this).start();
		}
		// Code 2 is the value MainStatusReceiver reads back on a successful connect to restore the
		// leave badge.
		activity.statusStore.putInt("status", 2);
		activity.onlineStatusView.setImageResource(R.drawable.status_leave);
		dialog.dismiss();// 影藏对话框
	}

}
