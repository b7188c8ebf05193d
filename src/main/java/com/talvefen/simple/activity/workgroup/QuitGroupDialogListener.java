package com.talvefen.simple.activity.workgroup;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * Buttons of the leave-group confirmation. onDismiss cancels, and onConfirm confirms and
 * starts the quit task.
 */
class QuitGroupDialogListener implements PageActionListener {

	final ChatGroupInfoActivity activity;

	QuitGroupDialogListener(ChatGroupInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.exitDialog.dismiss();
		return;
	}

	@Override
	public void onConfirm() {
		activity.exitDialog.dismiss();
		new QuitGroupTask(this).execute();
	}

}
