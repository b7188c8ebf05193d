/*
 * Thin wrapper over the private SharedPreferences file "ocs.cfg". Each put commits before
 * returning; getters without a default return null for strings and 0 for ints when a key is
 * missing.
 */
package com.talvefen.simple.activity.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class ConfigPreferences {
	
	private final String prefsName = "ocs.cfg";
	private SharedPreferences prefs;
	
	public ConfigPreferences(Context context) {
		prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
	}

	public String getString(String key) {
		return prefs.getString(key, null);
	}
	
	public void putInt(String key, int value) {
		// commit() writes synchronously and returns a success flag, which is discarded here.
		prefs.edit().putInt(key, value).commit();
	}
	
	public void putString(String key, String value) {
		prefs.edit().putString(key, value).commit();
	}
	
	public int getInt(String key) {
		return prefs.getInt(key, 0);
	}
	
	public int getInt(String key, int defaultValue) {
		return prefs.getInt(key, defaultValue);
	}
	
	public String getString(String key, String defaultValue) {
		return prefs.getString(key, defaultValue);
	}

}
