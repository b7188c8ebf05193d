/*
 * Android service that copies this process's logcat output into a timestamped text file in the
 * app's base storage folder while it runs. The first start command spawns the logcat child
 * process, later start commands keep that process, and onDestroy kills it.
 */
package com.talvefen.simple.activity.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;

import java.io.IOException;

/**
 * 调试模式（AppConfig.enableDebug）下由 Welcome_Activity 启动：把本程序的日志（logcat）
 * 写到外部存储的 OCS/log_时间.txt，服务停止时结束记录
 */
public class LogService extends Service {
	private static final String TAG = "LogService";
	private Process logProcess;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The guard keeps repeated startService calls from spawning a second logcat that writes to
		// another file.
		if (logProcess == null) {
			String logFile = StoragePaths.getBasePath() + "log_" + DateUtil.getCurrentTimestamp() + ".txt";
			try {
				// --pid keeps only this process's lines, -v time prefixes each with its time, and
				// -f writes straight to the file.
				logProcess = Runtime.getRuntime().exec(new String[] { "logcat", "-v", "time", "-f", logFile,
						"--pid=" + android.os.Process.myPid() });
			} catch (IOException e) {
				// On failure logProcess stays null, so the next start command tries again.
				Log.e(TAG, "logcat failed", e);
			}
		}
		// START_STICKY asks the system to recreate the service after it has been killed.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		if (logProcess != null) {
			logProcess.destroy();
			logProcess = null;
		}
		super.onDestroy();
	}
}
