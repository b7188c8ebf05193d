package com.talvefen.simple.activity;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * Dialog callback for the exit prompt. Both paths close the dialog, and only showLoginDialog goes
 * on to log out.
 */
class LogoutCallback2 implements PageActionListener {

	final MicroPortal_Activity activity;

	LogoutCallback2(MicroPortal_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.exitDialog.dismiss();
	}

	@Override
	public void showLoginDialog() {
		activity.exitDialog.dismiss();
		new LogoutTask(this).execute();
	}
}
