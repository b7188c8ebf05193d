/*
 * Routes download messages to the update service: what=1 updates the notification with arg1, and
 * any other what, whether done or error, stops the service.
 */
package com.talvefen.simple.activity.service;

import android.os.Handler;
import android.os.Message;

/**
 * 下载进度：1 进度（arg1），2 完成，-1 出错
 */
class UpdateHandler extends Handler {

	final OCSVersionUpdateService service;

	UpdateHandler(OCSVersionUpdateService service) {
		this.service = service;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.updateNotification(msg.arg1);
		} else {
			service.stopSelf();
		}
	}
}
