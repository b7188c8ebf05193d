/*
 * LRU cache of avatar bitmaps held by a BaseChatActivity, where each entry weighs bitmapSize, so
 * maxSize divided by 1000 gives the entry limit; for example, maxSize 20000 keeps 20 avatars
 * before the least recently used one is evicted.
 */
package com.talvefen.simple.activity.workgroup;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

@SuppressWarnings("rawtypes")
class AvatarCache extends LruCache {
	
	final BaseChatActivity activity;

	AvatarCache(BaseChatActivity activity, int maxSize) {
		super(maxSize);
		this.activity = activity;
	}

	/**
	 * Every entry counts with a fixed size of 1000
	 */
	@Override
	protected int sizeOf(Object key, Object bitmap) {
		return this.bitmapSize((String)key, (Bitmap)bitmap);
	}

	/**
	 * Ignores both the key and the bitmap; a subclass can override it to weigh real bitmap sizes.
	 */
	protected int bitmapSize(String key, Bitmap bitmap) {
		return 1000;
	}
}
