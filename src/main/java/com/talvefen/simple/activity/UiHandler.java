/*
 * Main-thread dispatcher for ChatMain_Activity: background work posts a what code from 1 to 4, and
 * each case reads or writes the activity's fields directly. Case 1 reloads the chat partner and
 * resets the message list, case 2 updates the list, case 3 shows presence, and case 4 handles a
 * partner that no longer exists.
 */
package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.talvefen.simple.activity.storage.LocalDataDao;

class UiHandler extends Handler {
	
	 UiHandler(ChatMain_Activity activity) {
		this.activity = activity;
	}

	final ChatMain_Activity activity;

	@Override
	public void handleMessage(Message msg) {
	    switch (msg.what) {
	        case 1:
	        	activity.chatAdapter.setScrollFlags(activity.active, activity.online);
	        	activity.chatPerson = LocalDataDao.getPerson(activity.context, activity.chatJid);
	        	activity.chatAdapter.setMessages(activity.getMessages(), activity.selfPerson.getGender(), activity.chatPerson.getGender());
	            break;
	        case 2:
	        	// Uses chatPerson as last loaded, while case 1 reloads it first.
	        	activity.chatAdapter.updateMessages(activity.getMessages(), activity.selfPerson.getGender(), activity.chatPerson.getGender());
	            break;
	        case 3:
	        	if (activity.presenceStatus != null) {
	        		// Presence is shown in parentheses; null clears the line.
	        		activity.signatureView.setText("(" + activity.presenceStatus + ")");
	        	} else {
	        		activity.signatureView.setText("");
	        	}
	        	break;
	        case 4: 
	        	Toast.makeText(activity.context, "该用户不存在了！", Toast.LENGTH_SHORT).show();
	        	// Messages are deleted by the id before '@', and the recent entry by the full
	        	// chatJid.
	        	LocalDataDao.deleteAllMsgs(activity.context, activity.chatJid.split("@")[0]);
	       	 	LocalDataDao.deleteRecent(activity.context, activity.chatJid);
	       	 	// Closes the chat after its stored data is deleted.
	       	 	activity.finish();
	       	 	break;
	        default:
	            break;
	    }
	}
}
