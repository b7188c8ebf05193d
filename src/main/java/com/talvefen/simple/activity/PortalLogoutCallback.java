package com.talvefen.simple.activity;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * Dialog callback for the exit prompt. Both paths close the dialog, and only onConfirm goes
 * on to log out.
 */
class PortalLogoutCallback implements PageActionListener {

	final MicroPortal_Activity activity;

	PortalLogoutCallback(MicroPortal_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.exitDialog.dismiss();
	}

	@Override
	public void onConfirm() {
		activity.exitDialog.dismiss();
		// A new task is made on each confirm because an AsyncTask instance can run only once. The
		// task reaches the activity through this callback.
		new LogoutTask(this).execute();
	}
}
