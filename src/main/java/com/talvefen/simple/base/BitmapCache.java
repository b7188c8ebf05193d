package com.talvefen.simple.base;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

/**
 * The cache size is counted in entries, not bytes.
 */
class BitmapCache extends LruCache<String, Bitmap>{
	final ChatBaseActivity owner;
	BitmapCache(ChatBaseActivity activity, int memCache){
		super(memCache);
		owner = activity;
	}
	//每个条目按固定大小计算
	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Every entry costs 1000, so an 8388608 limit holds about 8388 bitmaps whatever their
		// size.
		return 1000;
	}
}
