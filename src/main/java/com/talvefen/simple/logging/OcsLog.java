/*
 * Thin wrappers over android.util.Log at error, debug and info level; each builds its tag as
 * "SAMPLE LOG:(" + location + ")", so the caller's location shows up in the tag.
 */
package com.talvefen.simple.logging;

import android.util.Log;

public class OcsLog {
	public static final void error(String location, String msg) {
		Log.e("SAMPLE LOG:(" + location + ")", msg);
	}

	public static final void debug(String location, String msg) {
		Log.d("SAMPLE LOG:(" + location + ")", msg);
	}

	public static final void info(String location, String msg) {
		Log.i("SAMPLE LOG:(" + location + ")", msg);
	}

}
