/*
 * An LruCache whose sizeOf delegates to entrySize, which charges 1000 units per entry whatever the
 * bitmap's size. As a result, maxSize limits the entry count to maxSize / 1000.
 */
package com.talvefen.simple.adapter;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

class MessageBitmapCache extends LruCache
{
	MessageBitmapCache(ChatHistoryAdapter owner, int maxSize)
	{
		super(maxSize);
		this.owner = owner;
	}

	final ChatHistoryAdapter owner;

	
	
	// 每个条目按固定大小计算
	protected int entrySize(String key, Bitmap bitmap)
	{
		return 1000;
	}

	@Override
	protected int sizeOf(Object key, Object bitmap)
	{
		return entrySize((String) key, (Bitmap) bitmap);
	}
}
