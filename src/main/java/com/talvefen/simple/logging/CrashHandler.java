/*
 * Process-wide handler for uncaught exceptions, installed by init with a Context. On a crash it
 * logs the error and starts a ServiceShutdownThread, giving it this handler, which holds the
 * context. It then waits three seconds and kills its own process.
 */
package com.talvefen.simple.logging;

import android.content.Context;
import android.util.Log;

/**
 * 全局异常捕捉：程序崩溃时提示用户、停止核心服务、把发送中的消息标为失败，然后结束进程
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	/**
	 * Eager singleton; it has no effect until init installs it.
	 */
	private static CrashHandler instance = new CrashHandler();

	Context context;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return instance;
	}

	/**
	 * 设为所有线程的默认异常处理
	 */
	public void init(Context context) {
		this.context = context;
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
		// 提示与收尾在自己的线程（带 Looper）里进行，这里等它做完再结束进程
		new ServiceShutdownThread(this).start();
		try {
			// A fixed wait, not a join: anything the shutdown thread has not finished after three
			// seconds is cut off by killProcess.
			Thread.sleep(3000);
		} catch (InterruptedException e) {
		}
		// The previous default handler is not called, so this kill is what ends the app.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
