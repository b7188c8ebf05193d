/*
 * Starts a SaveAvatarTask with no arguments each time the crop screen's confirm button is clicked.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class SaveClickListener implements android.view.View.OnClickListener {

	final ImageFilterCropActivity activity;

	SaveClickListener(ImageFilterCropActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		(new SaveAvatarTask(this)).execute(new String[] {});
	}
}
