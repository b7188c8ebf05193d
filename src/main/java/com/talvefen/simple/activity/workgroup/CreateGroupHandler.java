/*
 * Applies results posted by background loaders on the handler's thread: code 1 stores a person
 * locally, code 2 redraws the member tree, and other codes are ignored.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Handler;
import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.storage.LocalDataDao;

class CreateGroupHandler extends Handler {
    final CreateGroupActivity activity;

    CreateGroupHandler(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                NPerson person = (NPerson) msg.getData().getSerializable("user");
                // Each code-1 message overwrites keyword, so after a batch it holds the org of the
                // last person handled.
                activity.keyword = person.getOrg();
                // Inserts or updates by name, and both paths tag the record with the activity's
                // requestId.
                if (!LocalDataDao.hasPersonRecord(activity, person.getName())) {
                    LocalDataDao.savePerson(activity, person, activity.requestId);
                } else {
                    LocalDataDao.updatePersonInfo(activity, person, activity.requestId);
                }
                break;

            case 2:
                activity.memberTreeAdapter.notifyDataChanged();
                break;
            default:
        }
    }
}
