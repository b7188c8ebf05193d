/*
 * Runs on the activity's executor to fetch the sender's avatar for an incoming row. It loads the
 * image stored under the sender's fromSubJid and rounds its corners with radius 15; if either step
 * throws, it falls back to a bundled default chosen by the adapter's partnerGender. The result
 * goes into bitmapCache under that jid, the key getView looks up, and a what=7 message with the
 * ImageView and position is sent to sendHandler.
 */
package com.talvefen.simple.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;

import net.yunxiaoyuan.pocket.teacher.R;

class ReceivedAvatarLoader implements Runnable
    {

        private final ImageView imageView;
        final ChatListAdapter adapter;
        private final int position;

        ReceivedAvatarLoader(ChatListAdapter chatmsgadapter, int i, ImageView imageview)
        {
            adapter = chatmsgadapter;

            position = i;
            imageView = imageview;
        }


        // 加载头像
        @Override
        public void run()
        {

            Bitmap headBitmap = null;
            try {
                Bitmap rawBitmap = ImageCache.loadHashedImage(((IMMessage)adapter.messages.get(position)).getFromSubJid());
                headBitmap = BitmapUtil.roundCorners(rawBitmap, 15);
                System.out.println("对方的头像：" + headBitmap);
            } catch (Exception e) {
                System.out.println("异常的头像：" + adapter.partnerGender);
                // Gender 0 picks the girl drawable, 1 picks the boy drawable, and any other value
                // picks the plain default head.
                if (adapter.partnerGender==0)
                {

                    headBitmap = BitmapFactory.decodeResource(adapter.activity.getResources(), R.drawable.default_headr_girllight);
                }else if(adapter.partnerGender==1)
                {

                    headBitmap = BitmapFactory.decodeResource(adapter.activity.getResources(), R.drawable.default_headr_boylight);
                }else
                {
                    headBitmap = BitmapFactory.decodeResource(adapter.activity.getResources(), R.drawable.default_headr);

                }


            }
            // The fallback is cached as well, so later binds for this sender hit the cache instead
            // of starting another load.
            if(headBitmap != null)
            {
                adapter.activity.bitmapCache.put(((IMMessage)adapter.messages.get(position)).getFromSubJid(), headBitmap);
                Message message = adapter.activity.sendHandler.obtainMessage();
                message.obj = imageView;
                message.arg1 = position;
                message.what = 7;
                adapter.activity.sendHandler.sendMessage(message);
            }
            return;
        }
    }
