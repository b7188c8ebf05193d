/*
 * Writes debug-level log messages only when AppConfig.debugLogging is true at the moment of the
 * call.
 */
package com.talvefen.simple.logging;

import android.util.Log;

import com.talvefen.simple.util.AppConfig;

public class DebugLog {
	public static void print(String key, String message) {
		if (AppConfig.debugLogging) {
			Log.d(key, message);
		}
	}

}
