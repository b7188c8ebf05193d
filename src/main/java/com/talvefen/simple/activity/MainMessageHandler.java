/*
 * Handles contact messages on the thread that owns this handler. Message 1 stores a person fetched
 * by LoadContactsTask under the current sessionId. Message 2, sent by PresenceRefreshThread,
 * refreshes the organisation tree.
 */
package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.storage.LocalDataDao;

class MainMessageHandler extends Handler {
    MainMessageHandler(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 1:
        {
            NPerson nperson = (NPerson)message.getData().getSerializable("user");
            // A person with no record for that name is inserted; otherwise the existing record is
            // updated.
            boolean flag = LocalDataDao.hasPersonRecord(activity.context, nperson.getName());
            if(!flag)
            {
                LocalDataDao.savePerson(activity.context, nperson, activity.sessionId);
                return;
            }
            LocalDataDao.updatePersonInfo(activity.context, nperson, activity.sessionId);
            return;
        }

        case 2:
            activity.orgAdapter.refresh();
            break;
        }
    }

    final MainChat_Activity activity;
}
