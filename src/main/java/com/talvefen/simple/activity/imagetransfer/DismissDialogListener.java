/*
 * Handles the negative button of the cancel-confirmation dialog by cancelling the dialog only, so
 * the crop activity stays open and unchanged.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.content.DialogInterface;

class DismissDialogListener implements android.content.DialogInterface.OnClickListener {
	final ImageFilterCropActivity activity;

	DismissDialogListener(ImageFilterCropActivity ac) {
		activity = ac;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
