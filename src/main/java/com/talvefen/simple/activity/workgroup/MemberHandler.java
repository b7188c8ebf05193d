/*
 * Handles messages for the add-member screen. what 1 carries a serialized NPerson under "user" and
 * stores it in the local database; what 2 tells the tree adapter to redraw. Other codes are
 * ignored.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Handler;
import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.storage.LocalDataDao;

/**
 * 保存或更新收到的人员信息，并刷新成员列表
 */
class MemberHandler extends Handler {
final AddNewMemberActivity activity;
	MemberHandler(AddNewMemberActivity activity){
		this.activity = activity;
	}
	 @Override
     public void handleMessage(Message msg) {
         switch (msg.what) {
         case 1:
             NPerson person = (NPerson) msg.getData().getSerializable("user");
             // keyword is overwritten with each person's org, so after a batch it holds the org of
             // the last person handled.
             activity.keyword = person.getOrg();
             // Inserts the person on first sight and updates the record otherwise, matching by
             // name; both paths tag the row with activity.requestId.
             if (!LocalDataDao.hasPersonRecord(activity, person.getName())) {
                 LocalDataDao.savePerson(activity, person, activity.requestId);
             } else {
                 LocalDataDao.updatePersonInfo(activity, person, activity.requestId);
             }
             break;
         case 2:
             activity.memberTreeAdapter.notifyDataChanged();
             break;
         }
     }
}
