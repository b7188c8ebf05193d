package com.talvefen.simple.activity;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;

/**
 * Sends AWAY presence to the server. Any failure is only printed, so the local status can differ
 * from the server.
 */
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
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
