/*
 * Handler that applies chat-screen UI updates chosen by msg.what: 2 and 3 show short toasts that a
 * window shake was sent or failed, 5 fills msg.obj's ImageView from bitmapCache by the "path"
 * extra, and 6 and 7 show the cached avatar of ownJid or chatJid. Other codes do nothing.
 */
package com.talvefen.simple.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.crypto.TextScrambler;

class MessageUpdateHandler extends Handler {
    final ChatMain_Activity activity;

    MessageUpdateHandler(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 2:
                Toast.makeText(activity.context, "您发送了一个窗口抖动", Toast.LENGTH_SHORT).show();
                break;
            case 3:
                Toast.makeText(activity.context, "窗口抖动发送失败", Toast.LENGTH_SHORT).show();
                break;
            // Appending to a StringBuilder turns a missing "path" extra into the key "null", the
            // same key LoadThumbnailTask stores under in that case.
            case 5:
                ((ImageView) msg.obj).setImageBitmap(
                        (Bitmap) activity.bitmapCache.get(new StringBuilder().append(msg.getData().getString("path")).toString())
                );
                break;
            // Besides the bitmap, the content description is set to the image directory plus the
            // scrambled jid and ".jpg", the form LoadThumbnailTask later reads as a file name.
            case 6:
                ((ImageView) msg.obj).setImageBitmap(
                        (Bitmap) activity.bitmapCache.get(activity.ownJid)
                );
                ((ImageView) msg.obj).setContentDescription(StoragePaths.getImageDir() + TextScrambler.scramble(activity.ownJid) + ".jpg");
                break;
            case 7:
                ((ImageView) msg.obj).setImageBitmap(
                        (Bitmap) activity.bitmapCache.get(activity.chatJid)
                );
                ((ImageView) msg.obj).setContentDescription(StoragePaths.getImageDir() + TextScrambler.scramble(activity.chatJid) + ".jpg");
                break;
        }
    }
}
