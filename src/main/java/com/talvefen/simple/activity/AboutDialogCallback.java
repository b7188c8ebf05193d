package com.talvefen.simple.activity;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * Confirm-dialog listener whose confirm action does nothing; only onStart dismisses the dialog.
 */
class AboutDialogCallback implements PageActionListener {

	AboutDialogCallback(Setting_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
		activity.confirmDialog.dismiss();
	}

	@Override
	public void showLoginDialog() {
		//好像什么都不用做
	}

	final Setting_Activity activity;

}
