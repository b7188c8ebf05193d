/*
 * Same one-second vibration stop as VibrateShakeTask, with no added behaviour.
 */
package com.talvefen.simple.activity.service;

/**
 * 震动一秒后停止（与 VibrateShakeTask 相同）
 */
class VibrateVoiceTask extends VibrateShakeTask {

	VibrateVoiceTask(IMCoreService service) {
		super(service);
	}
}
