/*
 * Starts a new SaveEditedPhotoTask on each click of the editor's finish button, and the task
 * reaches the activity through this listener.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class FinishEditClickListener implements android.view.View.OnClickListener {
	final PhotosEditActivity activity;

	FinishEditClickListener(PhotosEditActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		(new SaveEditedPhotoTask(this)).execute();
	}
}
