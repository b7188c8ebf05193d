/*
 * Loads the avatar for adapter.userId on a worker thread and rounds its corners, falling back to a
 * gender-based drawable when loading throws. A non-null result is stored in activity.imageCache
 * under userId, and a what=6 Message with the target view and position is sent to
 * activity.imageHandler.
 */
package com.talvefen.simple.activity.workgroup;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;

import net.yunxiaoyuan.pocket.teacher.R;

class HeadPortraitLoadTask implements Runnable {
	private final ImageView imageView;
	private final int position;
    final ChatGroupMessageAdapter adapter;

	HeadPortraitLoadTask(ChatGroupMessageAdapter adapter, ImageView imageView,
			int position) {
		this.adapter = adapter;
		this.imageView = imageView;
		this.position = position;
	}

	public void run() {
		Bitmap b;
		try {
			b = BitmapUtil.roundCorners(
					ImageCache.loadHashedImage(adapter.userId), 15);
		} catch (Exception e) {
			if (adapter.gender == 0) {
				b = BitmapFactory.decodeResource(adapter.activity.getResources(),
						R.drawable.default_headr_girllight);
			} else if (adapter.gender == 1) {
				b = BitmapFactory.decodeResource(adapter.activity.getResources(),
						R.drawable.default_headr_boylight);
			} else {
				b = BitmapFactory.decodeResource(adapter.activity.getResources(),
						R.drawable.default_headr);
			}

		}
		// If no exception occurs but the result is null, nothing is cached or sent, and the
		// placeholder set by getView stays.
		if (b != null) {
			// Attempt to cache the image

			adapter.activity.imageCache.put(adapter.userId, b);
			// Update the view
			Message m = adapter.activity.imageHandler.obtainMessage();
			m.obj = imageView;
			m.arg1 = position;
			m.what = 6;
			adapter.activity.imageHandler.sendMessage(m);
		}
	}
}
