/*
 * PageActionListener whose confirm path closes the dialog, sets the selected message's state to 1
 * and stores it, then broadcasts the message first for update and then for sending; the dismiss
 * path only closes the dialog.
 */
package com.talvefen.simple.activity;

import android.content.Intent;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.storage.LocalDataDao;

class SendMessageCallback implements PageActionListener {
    final ChatMain_Activity activity;

    SendMessageCallback(final ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
        // activity.selectedMessage must already be set when the dialog is confirmed, since it is
        // used at once.
        activity.selectedMessage.setState(1);
        LocalDataDao.updateMsgState(activity.context, activity.selectedMessage);
        final Intent updateMsgIntent=new Intent("ocs.updatemessage");
        updateMsgIntent.putExtra("ocsmessage.key", activity.selectedMessage);
        activity.sendBroadcast(updateMsgIntent);
        final Intent sendIntent=new Intent("ocs.sendmessage");
        sendIntent.putExtra("oti.sendmsg", activity.selectedMessage);
        activity.sendBroadcast(sendIntent);
    }
}
