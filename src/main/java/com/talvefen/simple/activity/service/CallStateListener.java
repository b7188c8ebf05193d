/*
 * Phone state listener that sets service.isPhone to true while the call state is ringing or
 * off-hook and to false once it returns to idle.
 */
package com.talvefen.simple.activity.service;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

/**
 * 通话中不播放消息提示音
 */
class CallStateListener extends PhoneStateListener {

	final IMCoreService service;

	CallStateListener(IMCoreService service) {
		this.service = service;
	}

	@Override
	public void onCallStateChanged(int state, String incomingNumber) {
		service.isPhone = state != TelephonyManager.CALL_STATE_IDLE;
	}
}
