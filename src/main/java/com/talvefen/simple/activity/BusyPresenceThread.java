/*
 * Reports the BUSY presence to the session service on its own thread, using the current client
 * key, so the network call stays off the UI thread. Any exception from the key lookup or the call
 * is printed and dropped, so the caller never learns of a failure.
 */
package com.talvefen.simple.activity;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;

class BusyPresenceThread extends Thread {

	final BusyStatusClickListener listener;

	BusyPresenceThread(BusyStatusClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		try {
			HessionFactoryService.getSessionService().setPresence(HessionFactoryService.getClientkey(), "BUSY");
		} catch (ClientkeyFailedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
