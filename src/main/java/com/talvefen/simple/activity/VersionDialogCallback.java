/*
 * OK-dialog handler for the up-to-date result: dismiss closes the activity's confirmDialog through
 * the task, and confirm does nothing.
 */
package com.talvefen.simple.activity;

import com.talvefen.simple.activity.dialog.PageActionListener;

class VersionDialogCallback implements PageActionListener {

	VersionDialogCallback(VersionCheckTask task) {
		this.task = task;
	}

	@Override
	public void onDismiss() {
		task.activity.confirmDialog.dismiss();
	}

	@Override
	public void onConfirm() {
	}

	final VersionCheckTask task;

}
