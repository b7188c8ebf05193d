/*
 * Turns the editor's image a quarter turn clockwise by passing 90, the mirror of the left-rotate
 * listener.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class PhotoRotateRightListener implements android.view.View.OnClickListener {

	final PhotosEditActivity activity;

	PhotoRotateRightListener(PhotosEditActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		activity.rotate(90);
	}
}
