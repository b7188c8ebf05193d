/*
 * Handles the positive button of the cancel-confirmation dialog by dismissing it, reporting
 * RESULT_CANCELED to the caller and closing the crop activity.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.content.DialogInterface;

class ConfirmCancelListener implements android.content.DialogInterface.OnClickListener {
	final ImageFilterCropActivity activity;
	ConfirmCancelListener(ImageFilterCropActivity ac) {
		activity = ac;
	}

	public void onClick(DialogInterface dialog, int id) {
		dialog.dismiss();
		activity.setResult(ImageFilterCropActivity.RESULT_CANCELED);
		activity.finish();
	}
}
