/*
 * Asks the crop activity's CropController for a 90 degree turn. cropController exists only after a
 * successful image load.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class RotateRightListener implements android.view.View.OnClickListener {
	final ImageFilterCropActivity activity;

	RotateRightListener(ImageFilterCropActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		activity.cropController.startRotateTask(90F);
	}
}
