/*
 * Background job that fetches the chat partner's presence. When the network is available it asks
 * the directory service with the client key and chatJid, and stores the converted status in
 * presenceStatus, or null if the call throws. It then posts message 3 so UiHandler refreshes the
 * signature line.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.util.HttpUtil;

class SyncThread implements Runnable {
	
	 SyncThread(ChatMain_Activity activity) {
		this.activity = activity;
	}

	final ChatMain_Activity activity;

	@Override
    public void run() {
		if (HttpUtil.isNetworkAvailable(activity.context)) {
			try {
				activity.presenceStatus = NapiImp.getStatus(HessionFactoryService
						.getDirectoryService().getPresence(HessionFactoryService.getClientkey(), activity.chatJid));
			} catch (ClientkeyFailedException e) {
				e.printStackTrace();
				activity.presenceStatus = null;
			} catch (Exception e) {
				e.printStackTrace();
				activity.presenceStatus = null;
			}
		}
		// Sent even without network, in which case presenceStatus keeps its earlier value.
		Message msg2= activity.uiHandler.obtainMessage();
		msg2.what = 3;
		activity.uiHandler.sendMessage(msg2);
    }
}
