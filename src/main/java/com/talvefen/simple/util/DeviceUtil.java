/*
 * Reads the brand string Android reports in Build.BRAND.
 */
package com.talvefen.simple.util;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

	/**
	 * 手机品牌，如 "Xiaomi"
	 */
	public static String getDeviceBrand() {
		return Build.BRAND;
	}
}
