/*
 * Lowers the shared zoom by 0.25 per click and refuses any step below 0.25, so a click at 0.4 does
 * nothing.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.view.View;

class ZoomOutListener implements android.view.View.OnClickListener {
	final PhotosEditActivity activity;
	ZoomOutListener(PhotosEditActivity ac) {
		activity = ac;
	}

	public void onClick(View v) {
		float zoom = activity.zoomState.getZoom() - 0.25f;
		if (zoom >= 0.25) {
			activity.zoomState.setZoom(zoom);
			activity.zoomState.notifyObservers();
		}
	}
}
