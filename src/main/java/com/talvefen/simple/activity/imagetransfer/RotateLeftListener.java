/*
 * Asks the CropController for a 270 degree turn, a quarter turn opposite to the right button's 90.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class RotateLeftListener implements android.view.View.OnClickListener {

	final ImageFilterCropActivity activity;

	RotateLeftListener(ImageFilterCropActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		activity.cropController.startRotateTask(270F);
	}
}
