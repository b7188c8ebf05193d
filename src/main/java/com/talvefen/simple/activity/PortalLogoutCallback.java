package com.talvefen.simple.activity;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * Dialog callback for the exit prompt. Both paths close the dialog, and only showLoginDialog goes
 * on to log out.
 */
class PortalLogoutCallback implements PageActionListener {

	final MicroPortal_Activity activity;

	PortalLogoutCallback(MicroPortal_Activity activity) {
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
