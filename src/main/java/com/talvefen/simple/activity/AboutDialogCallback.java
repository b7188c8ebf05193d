package com.talvefen.simple.activity;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * Confirm-dialog listener whose confirm action does nothing; only onDismiss dismisses the dialog.
 */
class AboutDialogCallback implements PageActionListener {

	AboutDialogCallback(Setting_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		// Dismisses the activity's confirmDialog, which must have been created before this runs.
		activity.confirmDialog.dismiss();
	}

	@Override
	public void onConfirm() {
		//好像什么都不用做
	}

	final Setting_Activity activity;

}
