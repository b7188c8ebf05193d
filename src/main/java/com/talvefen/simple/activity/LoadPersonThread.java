/*
 * Background thread that refreshes the chat partner's person record from the directory service and
 * then tells the UI handler to go on. When the network is up, it fetches the person for
 * activity.chatJid, updates or inserts the local record, stores the portrait both through
 * ImageCache and as a rounded bitmap in bitmapCache, and updates the recent-contact names. A null
 * person sends a what=4 message. In every case, including no network or an exception, a what=1
 * message is sent at the end.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.HttpUtil;
import com.talvefen.simple.crypto.Base64Codec;

import java.util.UUID;

class LoadPersonThread extends Thread {
    final ChatMain_Activity activity;

    LoadPersonThread(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (HttpUtil.isNetworkAvailable(activity.context)) {
            try {
                NPerson nPerson = null;
                if (false) {
                    throw (ClientkeyFailedException) null;
                }
                nPerson = HessionFactoryService
                    .getDirectoryService().getPerson(
                        HessionFactoryService.getClientkey(), activity.chatJid);

                if (nPerson != null) {
                    // An existing local record is updated in place; otherwise the person is saved
                    // with a newly generated random UUID string.
                    if (LocalDataDao.hasPersonRecord(activity.context, activity.chatJid)) {
                        LocalDataDao.updatePerson(activity.context, nPerson);
                        System.out.println("更新人员数据" );
                    } else {
                        LocalDataDao.savePerson(activity.context, nPerson, "" + UUID.randomUUID());
                        System.out.println("插入人员数据" );
                    }

                    String picbase64 = HessionFactoryService.getDirectoryService().getPic(
                        HessionFactoryService.getClientkey(), activity.chatJid);
                    // The Base64 portrait is decoded and saved through ImageCache first, then read
                    // back with loadHashedImage and passed through roundCorners with 15 before
                    // going into bitmapCache under chatJid; a null picture leaves both untouched.
                    if (picbase64 != null) {
                        ImageCache.saveImage(activity.chatJid, BitmapUtil.decodeBytes(Base64Codec.decode(picbase64)));
                        activity.bitmapCache.put(activity.chatJid,
                            BitmapUtil.roundCorners(ImageCache.loadHashedImage(activity.chatJid), 15)
                        );
                    }

                    LocalDataDao.updateRecentName(
                        activity.context, nPerson.getName(), nPerson.getDisplayName(), nPerson.getGender()
                    );
                } else {
                    Message msg = activity.uiHandler.obtainMessage();
                    msg.what = 4;
                    activity.uiHandler.sendMessage(msg);
                }
            } catch (ClientkeyFailedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Message msg = activity.uiHandler.obtainMessage();
        msg.what = 1;
        activity.uiHandler.sendMessage(msg);
    }
}
