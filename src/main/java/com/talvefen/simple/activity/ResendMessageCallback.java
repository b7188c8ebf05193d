/*
 * Resend confirmation: on confirm it closes activity.dialog, sets selectedMessage's state to 1,
 * writes that state through LocalDataDao, and sends two broadcasts carrying the message:
 * "ocs.updatemessage" with key "ocsmessage.key", then "ocs.sendmessage" with key "oti.sendmsg". On
 * dismiss it only closes the dialog.
 */
package com.talvefen.simple.activity;

import android.content.Intent;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.storage.LocalDataDao;

class ResendMessageCallback implements PageActionListener {
    final ChatMain_Activity activity;

    ResendMessageCallback(final ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.dialog.dismiss();
        activity.selectedMessage.setState(1);
        LocalDataDao.updateMsgState(activity.context, activity.selectedMessage);
        Intent updateMsgIntent=new Intent("ocs.updatemessage");
        updateMsgIntent.putExtra("ocsmessage.key", activity.selectedMessage);
        activity.sendBroadcast(updateMsgIntent);
        Intent sendIntent=new Intent("ocs.sendmessage");
        sendIntent.putExtra("oti.sendmsg", activity.selectedMessage);
        activity.sendBroadcast(sendIntent);
    }
}
