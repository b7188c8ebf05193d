/*
 * Turns the editor's image a quarter turn counterclockwise by passing -90 to
 * PhotosEditActivity.rotate.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class PhotoRotateLeftListener implements
		android.view.View.OnClickListener {
	final PhotosEditActivity activity;

	PhotoRotateLeftListener(PhotosEditActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		activity.rotate(-90);
	}
}
