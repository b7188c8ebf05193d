/*
 * Runs as its own thread with a Looper so a Toast can be shown away from the main thread. It takes
 * its Context from the CrashHandler, reads the shared MessageSendThread.cache and saves the state
 * changes through LocalDataDao.
 */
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
	final CrashHandler crashHandler;

	ServiceShutdownThread(CrashHandler crashHandler) {
		super();
		this.crashHandler = crashHandler;
	}

	@Override
	public void run() {
		// Toast needs a thread with a Looper, so prepare must run before makeText, and the loop at
		// the end keeps the thread handling messages; loop blocks until the Looper quits, so this
		// thread does not end on its own.
		Looper.prepare();
		final String error = crashHandler.context.getResources().getString(R.string.error);
		Toast.makeText(crashHandler.context, error, Toast.LENGTH_SHORT).show();
		// setPackage limits the intent to this app's own package; Android 5.0 and later reject
		// implicit intents for services.
		crashHandler.context.stopService(new Intent("com.talvefen.OCS_CORE_SERVICE").setPackage(crashHandler.context.getPackageName()));

		Iterator<Runnable> iterator = MessageSendThread.cache.values().iterator();
		while (iterator.hasNext()) {
			// The cast expects every value in the cache to be a MessageSendThread; any other
			// Runnable would throw ClassCastException.
			MessageSendThread thread = (MessageSendThread) iterator.next();
			// Only messages in state 1 are touched: the shared message object is set to 2 in place
			// and then written through LocalDataDao.
			if (thread.getMessage().getState() == 1) {
				IMMessage sendingMessage = thread.getMessage();
				sendingMessage.setState(2);
				LocalDataDao.updateMsgState(crashHandler.context, sendingMessage);
			}
		}
		Looper.loop();

	}
}
