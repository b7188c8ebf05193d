/*
 * Polls every two seconds until the service's stopped flag is set, and shows the background
 * notification whenever the app is not in the foreground; an interrupt ends the loop at once.
 */
package com.talvefen.simple.activity.service;

/**
 * 应用不在前台时显示后台运行通知
 */
class ProcessWatchTask extends Thread {

	final IMCoreService service;

	ProcessWatchTask(IMCoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		while (!service.stopped) {
			if (!service.isAppInForeground()) {
				service.showForegroundNotification();
			}
			try {
				Thread.sleep(2000L);
			} catch (InterruptedException e) {
				return;
			}
		}
	}
}
