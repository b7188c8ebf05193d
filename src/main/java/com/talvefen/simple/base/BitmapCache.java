/*
 * LRU bitmap cache whose capacity is counted in bytes; each bitmap weighs row bytes times height,
 * for example a 400 by 300 ARGB_8888 bitmap counts 1600 × 300 = 480000.
 */
package com.talvefen.simple.base;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The cache size is counted in bytes.
 */
class BitmapCache extends LruCache<String, Bitmap>{
	final ChatBaseActivity owner;
	BitmapCache(ChatBaseActivity activity, int memCache){
		super(memCache);
		owner = activity;
	}
	//每个条目按位图的字节数计算
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		return bitmap.getRowBytes() * bitmap.getHeight();
	}
}
