/*
 * Fetches one person's avatar on its own thread, caches it, then posts message code 2, which
 * CreateGroupHandler treats as a redraw of the member tree.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.NamedThread;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.crypto.Base64Codec;

class PicLoaderThread extends NamedThread{
    final LoadDirectoryTask task;

    PicLoaderThread(LoadDirectoryTask task, String personName) {
        super(personName);
        this.task = task;
    }

    @Override
    public void run() {
        try {
            // getTitle() names the person both for the fetch and as the cache key.
            String pic = HessionFactoryService.getDirectoryService().getPic(HessionFactoryService.getClientkey(), getTitle());
            if (pic != null) {
                // The picture arrives as Base64 text and is decoded to bytes, then to a bitmap,
                // before it is cached.
                ImageCache.saveImage(getTitle(), BitmapUtil.decodeBytes(Base64Codec.decode(pic)));
            }
            // This is sent even when no picture came back, but any exception skips it and is
            // dropped silently.
            Message msg = task.listener.activity.handler.obtainMessage();
            msg.what = 2;
            task.listener.activity.handler.sendMessage(msg);
        } catch (ClientkeyFailedException e) {
        } catch (Exception e) {
        }
    }

}
