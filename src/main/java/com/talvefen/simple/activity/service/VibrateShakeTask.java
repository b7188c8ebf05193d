/*
 * Stops the service's vibrator after about one second; an interrupted sleep cancels it early and
 * does not skip the cancel.
 */
package com.talvefen.simple.activity.service;

/**
 * 震动一秒后停止
 */
class VibrateShakeTask extends Thread {

	final IMCoreService service;

	VibrateShakeTask(IMCoreService service) {
		this.service = service;
	}

	@Override
	public void run() {
		try {
			Thread.sleep(1000L);
		} catch (InterruptedException e) {
		}
		service.vibrator.cancel();
	}
}
