/*
 * Background thread that refreshes the viewed person from the directory service and then tells the
 * activity to redraw. When the network is available, it fetches the person by jid. It then updates
 * the local record, or saves a new one under a random UUID. Finally it stores the decoded Base64
 * picture in the image cache under the jid. Errors are only printed.
 */
package com.talvefen.simple.activity.item;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.HttpUtil;
import com.talvefen.simple.crypto.Base64Codec;
import com.talvefen.simple.image.ImageCache;

import java.util.UUID;

class LoadPersonThread extends Thread {
    final UserInfoActivity activity;

    LoadPersonThread(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable(activity.context)) {
            try {
                NPerson person = HessionFactoryService.getDirectoryService().getPerson(HessionFactoryService.getClientkey(), activity.jid);
                if (person != null) {
                    //判断本地是否有该人员对象，若有则更新，若没有则保存
                    boolean hasRecord = LocalDataDao.hasPersonRecord(activity.context, activity.jid);
                    if (hasRecord) {
                        LocalDataDao.updatePerson(activity.context, person);
                    } else {
                        LocalDataDao.savePerson(activity.context, person, UUID.randomUUID() + "");
                    }
                    String imgStr = HessionFactoryService.getDirectoryService().getPic(HessionFactoryService.getClientkey(), activity.jid);
                    if (imgStr != null) {
                        ImageCache.saveImage(activity.jid, BitmapUtil.decodeBytes(Base64Codec.decode(imgStr)));
                    }
                }
            } catch (ClientkeyFailedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Sent in every case, including no network or a failed call, so the handler always reloads
        // from the local store and redraws on the UI thread.
        Message message = activity.handler.obtainMessage();
        message.what = 1;
        activity.handler.sendMessage(message);
    }
}
