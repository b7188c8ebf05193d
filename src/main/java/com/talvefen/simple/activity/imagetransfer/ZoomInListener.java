/*
 * Raises the shared zoom by 0.25 per click and skips any step past 4, so a click at 3.9 does
 * nothing.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class ZoomInListener implements android.view.View.OnClickListener {
	final PhotosEditActivity activity;

	ZoomInListener(PhotosEditActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		float zoom = activity.zoomState.getZoom() + 0.25f;
		if (zoom <= 4) {
			activity.zoomState.setZoom(zoom);
			activity.zoomState.notifyObservers();
		}
	}
}
