/*
 * Decodes a chat image thumbnail off the main thread, caches it and hands the original message
 * back to imageHandler to display.
 */
package com.talvefen.simple.activity.workgroup;

import android.graphics.Bitmap;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.image.StoragePaths;

class ImageLoadTask
  implements Runnable
{
  final ChatGroupMainActivity activity;
  private final Message message;

  ImageLoadTask(ChatGroupMainActivity activity, Message message)
  {
    this.activity = activity;
    this.message = message;
  }

  public void run()
  {
    // The file path arrives as the ImageView's content description, read as text.
    Bitmap bitmap = StoragePaths.loadThumbnail((((ImageView)message.obj).getContentDescription() + ""), 160, 120);
    // A null bitmap posts nothing, so the view keeps the image it has.
    if (bitmap != null)
    {
      this.activity.imageCache.put(String.valueOf(message.getData().getString("path")), bitmap);
      // The same Message is reused and put at the front of the queue; for what 5, the handler
      // reads the bitmap back under this same key.
      this.activity.imageHandler.sendMessageAtFrontOfQueue(message);
    }
  }
}
