/*
 * Main-thread handler of the group chat screen. what 2 and 3 toast that a window shake was sent or
 * failed to send. what 5 shows a cached image in the ImageView passed as obj, what 6 shows the
 * user's avatar, and other codes are ignored.
 */
package com.talvefen.simple.activity.workgroup;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.crypto.TextScrambler;

class ChatImageHandler extends Handler
{
  final ChatGroupMainActivity activity;

  ChatImageHandler(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    switch (message.what)
    {
    case 2:
      Toast.makeText(this.activity.context, "您发送了一个窗口抖动", Toast.LENGTH_SHORT).show();
      return;
    case 3:
      Toast.makeText(this.activity.context, "窗口抖动发送失败", Toast.LENGTH_SHORT).show();
      return;
    // The key must match the one ImageLoadTask cached under; a missing path extra becomes the key
    // "null" on both sides.
    case 5:
      ((ImageView)message.obj).setImageBitmap((Bitmap)this.activity.imageCache.get(String.valueOf(message.getData().getString("path"))));
      return;
    // The content description receives the avatar file path, which ImageLoadTask reads back as the
    // file to decode.
    case 6:
      ((ImageView)message.obj).setImageBitmap((Bitmap)this.activity.imageCache.get(this.activity.userId));
      ((ImageView)message.obj).setContentDescription(StoragePaths.getImageDir() + TextScrambler.scramble(this.activity.userId) + ".jpg");
      return;
    default:
    }
  }
}
