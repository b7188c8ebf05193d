/*
 * Confirm handler for the exit prompt in Setting_Activity. Confirm closes confirmDialog and runs
 * ExitAppTask with the stored message as its loading text; dismiss only closes the dialog.
 */
package com.talvefen.simple.activity;

import com.talvefen.simple.activity.dialog.PageActionListener;

class SettingExitCallback implements PageActionListener {

	SettingExitCallback(Setting_Activity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void onDismiss() {
		activity.confirmDialog.dismiss();
	}

	@Override
	public void onConfirm() {
		activity.confirmDialog.dismiss();
		ExitAppTask exitAppTask = new ExitAppTask(this, message);
		exitAppTask.execute();
	}

	final Setting_Activity activity;
	private final String message;

}
