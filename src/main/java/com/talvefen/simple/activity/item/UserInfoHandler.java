/*
 * Handler that, on message 1 from LoadPersonThread, reloads the person by jid from the local store
 * and redraws the screen; other message codes are ignored.
 */
package com.talvefen.simple.activity.item;

import android.os.Handler;
import android.os.Message;

import com.talvefen.simple.activity.storage.LocalDataDao;

class UserInfoHandler extends Handler {
    final UserInfoActivity activity;

    UserInfoHandler(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                activity.person = LocalDataDao.getPerson(activity.context, activity.jid);
                activity.showInfo();
                break;
            default:
                break;
        }
    }
}
