/*
 * Refreshes the portal grid adapter when a message with what 1 arrives, which each
 * PortalIconDownloadThread sends after downloading. The refresh is skipped while the adapter is
 * still null.
 */
package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;

class MicroPortalHandler extends Handler {

	final MicroPortal_Activity activity;

	MicroPortalHandler(MicroPortal_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {

		case 1:
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
			break;
		}
	}
}
