/*
 * Receives the load thread's completion message and refreshes the personal-info screen from the
 * local store. Any message code other than 1 is ignored.
 */
package com.talvefen.simple.activity.personinfo;

import android.os.Handler;
import android.os.Message;

import com.talvefen.simple.activity.storage.LocalDataDao;

class PersonInfoHandler extends Handler {
	
	final PersonalInfoActivity activity;
	
	PersonInfoHandler(PersonalInfoActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Reads from local storage rather than the network, so the screen still fills with
			// stored data when the load thread skipped or failed the fetch.
			activity.person = LocalDataDao.getPerson(activity.context,activity.account);
			activity.fillViews();
			break;
			
		}
	}
}
