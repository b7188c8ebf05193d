/*
 * Background thread that reads stored contacts from LocalDataDao, converts them with
 * ContactConverter.copyUsers into the static MainChat_Activity.contactList, then posts message 1
 * so ContactUpdateHandler calls refreshContactList.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import com.talvefen.simple.activity.actionsheet.ContactConverter;
import com.talvefen.simple.activity.storage.LocalDataDao;

class ContactLoadThread extends Thread {
  final MainChat_Activity activity;

  ContactLoadThread(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void run() {
    MainChat_Activity.contactList = ContactConverter.copyUsers(LocalDataDao.getContacts(this.activity.context));
    Message message = this.activity.contactUpdateHandler.obtainMessage();
    message.what = 1;
    this.activity.contactUpdateHandler.sendMessage(message);
  }
}
