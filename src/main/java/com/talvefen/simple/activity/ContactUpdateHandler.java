/*
 * Redraws the contact views of MainChat_Activity by message code: 1 calls refreshContactList, 3
 * and 4 redraw from the sorted static contactList and show a removal or an addition confirmation
 * toast, and any other code is ignored.
 */
package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

class ContactUpdateHandler extends Handler {
  final MainChat_Activity activity;

  ContactUpdateHandler(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void handleMessage(Message message) {
    switch (message.what) {
      default:
        return;
      case 1:
        this.activity.refreshContactList();
        return;
      case 3:
        // A fresh letterMap is set before each redraw, and case 4 falls out of the switch into the
        // same steps with the other toast.
        this.activity.letterMap = new HashMap<String, Integer>();
        this.activity.showContacts(
            MainChat_Activity.sortUsers(MainChat_Activity.contactList));
        Toast.makeText(this.activity.context, "删除常用联系人成功！", Toast.LENGTH_SHORT).show();
        return;
      case 4:
        break;
    } 
    this.activity.letterMap = new HashMap<String, Integer>();
    this.activity.showContacts(
        MainChat_Activity.sortUsers(MainChat_Activity.contactList));
    Toast.makeText(this.activity.context, "添加常用联系人成功！", Toast.LENGTH_SHORT).show();
  }
}
