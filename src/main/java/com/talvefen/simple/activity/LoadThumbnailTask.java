/*
 * Runnable that decodes a 160x120 thumbnail of the file named by the content description of the
 * ImageView in message.obj. It caches the bitmap in bitmapCache under the message's "path" extra,
 * then puts the same message at the front of sendHandler's queue. A null decode caches and sends
 * nothing.
 */
package com.talvefen.simple.activity;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.image.StoragePaths;

class LoadThumbnailTask implements Runnable {
    final ChatMain_Activity activity;
    private final Message message;

    LoadThumbnailTask(ChatMain_Activity activity, final Message message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        final String fileName = "" + ((ImageView) message.obj).getContentDescription();
        Bitmap bitmap = StoragePaths.decodeThumbnail(fileName, 160, 120);

        if (bitmap != null) {
            activity.bitmapCache.put(message.getData().getString("path") + "", bitmap);
            activity.sendHandler.sendMessageAtFrontOfQueue(message);
        }
    }
}
