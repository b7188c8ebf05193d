/*
 * Shows the crop screen's progress bar on message 0. On message 1 it first removes any queued 0
 * messages, so a delayed show cannot reappear, and then hides the bar.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class CropHandler extends Handler {
	final ImageFilterCropActivity activity;

	CropHandler(ImageFilterCropActivity ac) {
		activity = ac;
	}

	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.progressBar.setVisibility(View.VISIBLE);
			break;

		case 1:
			activity.handler.removeMessages(0);
			activity.progressBar.setVisibility(View.INVISIBLE);
			return;
		}
	}
}
