/*
 * Does the same job as ReceivedThumbnailTask for sent pictures: it decodes a thumbnail of the
 * message's content path, caches it by path and posts a what=5 Message to imageHandler.
 */
package com.talvefen.simple.activity.workgroup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.image.StoragePaths;

class SentThumbnailTask implements Runnable {
	private final int position;
	private final ImageView imageView;

    final ChatGroupMessageAdapter adapter;

	SentThumbnailTask(ChatGroupMessageAdapter adapter,int position, ImageView iv) {
		this.adapter = adapter;
		this.position = position;
		imageView = iv;
	}

	public void run() {
		Bitmap bitmap = StoragePaths.loadThumbnail(
			adapter.messages.get(position).getContent(),
				160, 120);
		// A null thumbnail sends nothing, so the default picture set in getView remains.
		if (bitmap != null) {
			adapter.activity.imageCache.put(adapter.messages.get(position).getContent(), bitmap);
			Message m = adapter.activity.imageHandler.obtainMessage();
			m.obj = imageView;
			m.arg1 = position; // position
			Bundle b = new Bundle();
			b.putString("path", adapter.messages.get(position).getContent()); // path为图片路径
			m.setData(b);
			m.what = 5;
			adapter.activity.imageHandler.sendMessage(m);
		}

	}
}
