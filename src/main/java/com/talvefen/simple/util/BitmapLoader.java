/*
 * Decodes an image file at a reduced size: the first decode reads only the bounds, then a
 * power-of-two sample is picked, and the second decode loads the pixels.
 */
package com.talvefen.simple.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * 按目标尺寸读取图片文件
 */
public class BitmapLoader {

	/**
	 * 读图片文件，采样到接近 width x height（不小于它），读不出时返回 null
	 */
	public static Bitmap loadScaledBitmap(String path, int width, int height) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// A missing or unreadable file leaves the bounds at -1, so the loop never runs and the
		// second decode returns null.
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Doubles the sample while the halved size would still cover both targets; 3000x2000 at
		// 200x200 stops at 8, giving 375x250.
		while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}
}
