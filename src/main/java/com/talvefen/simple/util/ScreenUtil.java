/*
 * Reads the screen width and height in pixels and the density scale from the DisplayMetrics of the
 * given context's resources. A dp value times the density gives pixels, so 10dp at 1.5 is 15 px.
 */
package com.talvefen.simple.util;

import android.content.Context;

/**
 * 屏幕尺寸（像素）和密度
 */
public class ScreenUtil {

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/**
	 * 屏幕密度，如 1.5（hdpi）、2.0（xhdpi）
	 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}
}
