/*
 * Decodes a 160 by 120 thumbnail of an incoming picture off the UI thread and caches it under the
 * message content, which is the image path. It then sends a what=5 message carrying the ImageView,
 * position and path to the activity's sendHandler. This message has the same shape as the one
 * getView parks on recentMessages while flinging.
 */
package com.talvefen.simple.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;

import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.image.StoragePaths;

class ReceivedImageLoader implements Runnable
    {

        private final ImageView imageView;
        final ChatListAdapter adapter;
        private final int position;

        ReceivedImageLoader(ChatListAdapter chatmsgadapter, int i, ImageView imageview)
        {
            adapter = chatmsgadapter;

            position = i;
            imageView = imageview;
        }


        // 加载缩略图
        @Override
        public void run()
        {

            // The position is resolved when the task runs, against whatever list the adapter holds
            // at that moment.
            Bitmap bitmap = StoragePaths.loadThumbnail(((IMMessage)adapter.messages.get(position)).getContent(), 160, 120);
            // On a null result nothing is cached or sent, so the row keeps the default picture and
            // the next bind misses the cache and starts another load.
            if(bitmap != null)
            {
                System.out.println((new StringBuilder("图片缓存")).append(position).toString());
                adapter.activity.bitmapCache.put(((IMMessage)adapter.messages.get(position)).getContent(), bitmap);
                Message message = adapter.activity.sendHandler.obtainMessage();
                message.obj = imageView;
                message.arg1 = position;
                Bundle bundle = new Bundle();
                bundle.putString("path", ((IMMessage)adapter.messages.get(position)).getContent());
                message.setData(bundle);
                message.what = 5;
                adapter.activity.sendHandler.sendMessage(message);
            } else
            {
                System.out.println("图片为空！");
            }
            return;
        }
    }
