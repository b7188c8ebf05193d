/*
 * Decodes a thumbnail, with arguments 160 and 120, of the picture whose path is the content of
 * message position. On success it caches the bitmap under that path and sends imageHandler a
 * what=5 Message with the view, position and path; on null it does nothing.
 */
package com.talvefen.simple.activity.workgroup;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.image.StoragePaths;

class ReceivedThumbnailTask implements Runnable {
	private final int position;
	private final ImageView imageView;
    final ChatGroupMessageAdapter adapter;

	ReceivedThumbnailTask(ChatGroupMessageAdapter adapter,int position, ImageView iv) {
		this.adapter = adapter;
		this.position = position;
		imageView = iv;
	}

	public void run() {
		// The message is looked up by position when the task runs, so a list swapped in by
		// setMessages in between yields that list's entry.
		Bitmap bitmap = StoragePaths.loadThumbnail(
				adapter.messages.get(position).getContent(),
				160, 120);

		if (bitmap != null) {
			adapter.activity.imageCache.put(adapter.messages.get(position).getContent(),
					bitmap);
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
