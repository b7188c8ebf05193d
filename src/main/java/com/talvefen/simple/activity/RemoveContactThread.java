/*
 * Runs on a background thread after a contact is removed: it rereads the saved contacts, replaces
 * the static MainChat_Activity.contactList with a converted copy, then posts message 3 to
 * uiHandler. It matches AddContactThread except for the message code.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.activity.actionsheet.ContactConverter;

class RemoveContactThread extends Thread {
    RemoveContactThread(ContactOptionListener contactoptionlistener)
    {
        owner = contactoptionlistener;
    }

    public void run()
    {
        MainChat_Activity.contactList = ContactConverter.copyUsers(LocalDataDao.getContacts(owner.owner.owner.activity.context));
        Message message = owner.owner.owner.activity.uiHandler.obtainMessage();
        message.what = 3;
        owner.owner.owner.activity.uiHandler.sendMessage(message);
    }

    final ContactOptionListener owner;
}
