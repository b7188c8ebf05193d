/*
 * Holds one process-wide static map from string keys to bitmaps; PhotosEditActivity replaces it
 * with an empty map each time it loads an image.
 */
package com.talvefen.simple.activity.imagetransfer;

import android.graphics.Bitmap;

import java.util.HashMap;

public class BitmapCache {

	/** 缓存Bitmap图片的 */
	public static HashMap bitmapCache = new HashMap();

	/** 缓存需要发送的图片 */
	public static void cacheBitmap(String att, Bitmap bitmap) {
		bitmapCache.put(att, bitmap);
	}
}
