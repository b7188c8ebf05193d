/*
 * Runs on a background thread after a contact is added: it rereads the saved contacts, replaces
 * the shared static MainChat_Activity.contactList with a converted copy, then posts message 4 to
 * the activity's uiHandler so the UI thread can react.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.actionsheet.ContactConverter;

class AddContactThread extends Thread {
    AddContactThread(ContactOptionsClickListener contactoptionsclicklistener)
    {
        owner = contactoptionsclicklistener;
    }

    public void run()
    {
        MainChat_Activity.contactList = ContactConverter.copyUsers(LocalDataDao.getContacts(owner.task.owner.activity.context));
        Message message = owner.task.owner.activity.uiHandler.obtainMessage();
        message.what = 4;
        owner.task.owner.activity.uiHandler.sendMessage(message);
    }

    final ContactOptionsClickListener owner;
}
