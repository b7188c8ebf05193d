package com.talvefen.simple.logging;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.talvefen.simple.activity.service.MessageSendThread;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;

import java.util.Iterator;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * Shows the error toast, stops the core service and stores every message of
 * the send threads whose state is 1 with state 2.
 */
class ServiceShutdownThread extends Thread {
	final CrashHandler service;

	ServiceShutdownThread(CrashHandler service) {
		super();
		this.service = service;
	}

	@Override
	public void run() {
		Looper.prepare();
		final String error = service.context.getResources().getString(R.string.error).toString();
		Toast.makeText(service.context, error, Toast.LENGTH_SHORT).show();
		service.context.stopService(new Intent("com.talvefen.OCS_CORE_SERVICE").setPackage(service.context.getPackageName()));

		Iterator<Runnable> itrGap1 = MessageSendThread.cache.values().iterator();
		while (itrGap1.hasNext()) {
			MessageSendThread thread2 = (MessageSendThread) itrGap1.next();
			if (thread2.getMessage().getState() == 1) {
				IMMessage sendingMessage = thread2.getMessage();
				sendingMessage.setState(2);
				LocalDataDao.updateMsgState(service.context, sendingMessage);
			}
		}
		Looper.loop();

	}
}
