/*
 * Loads the avatar named by ChatListAdapter's headKey for one chat row and passes it to the
 * activity's sendHandler. It rounds the stored image's corners, caches the bitmap in bitmapCache
 * under the same key, then posts message 6 with the target ImageView and the row position.
 */
package com.talvefen.simple.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;

import net.yunxiaoyuan.pocket.teacher.R;

class SentAvatarLoader implements Runnable {
  private final ImageView avatarView;
  private final int position;
  final ChatListAdapter owner;
  
  SentAvatarLoader(ChatListAdapter owner, ImageView avatarView, int position) {
    this.owner = owner;
    this.avatarView = avatarView;
    this.position = position;
  }
  
  @Override
  public void run() {
    Bitmap head;
    try {
      // Any exception from loading or rounding leads to the fallback, where selfGender 0 and 1
      // each pick their own default picture and any other value picks the plain default.
      head = BitmapUtil.roundCorners(ImageCache.loadHashedImage(this.owner.headKey), 15);
    } catch (Exception e) {
    	// Fall back to a bundled default avatar
    	if (this.owner.selfGender == 0) {
            head = BitmapFactory.decodeResource(this.owner.activity.getResources(), 
                R.drawable.default_headr_girllight);
          } else if (this.owner.selfGender == 1) {
            head = BitmapFactory.decodeResource(this.owner.activity.getResources(), 
                R.drawable.default_headr_boylight);
          } else {
            head = BitmapFactory.decodeResource(this.owner.activity.getResources(), 
                R.drawable.default_headr);
          }
    }
   
    // Only a non-null bitmap is cached and posted, and the message carries the view and the
    // position so the handler receives the target row.
    if (head != null) {
      this.owner.activity.bitmapCache.put(this.owner.headKey, head);
      Message message = this.owner.activity.sendHandler.obtainMessage();
      message.obj = this.avatarView;
      message.arg1 = this.position;
      message.what = 6;
      this.owner.activity.sendHandler.sendMessage(message);
    } 
  }
}
