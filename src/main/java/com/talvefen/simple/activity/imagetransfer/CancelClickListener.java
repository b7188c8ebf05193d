/*
 * Sends the crop screen's cancel button to the same confirmation dialog that the back key opens.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class CancelClickListener implements android.view.View.OnClickListener {

	final ImageFilterCropActivity activity;
	CancelClickListener(ImageFilterCropActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		activity.confirmCancel();
	}
}
