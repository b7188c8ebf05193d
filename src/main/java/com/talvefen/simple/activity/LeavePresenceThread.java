/*
 * Reports the AWAY presence to the session service on its own thread with the current client key.
 * Only ClientkeyFailedException is caught and printed here.
 */
package com.talvefen.simple.activity;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;

class LeavePresenceThread extends Thread {

	final LeaveStatusClickListener listener;

	LeavePresenceThread(LeaveStatusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			HessionFactoryService.getSessionService().setPresence(HessionFactoryService.getClientkey(), "AWAY");
		} catch (ClientkeyFailedException e) {
			e.printStackTrace();
		}
	}
}
