/*
 * Confirm-dialog callback that marks activity.selectedMessage with state 1, saves that state
 * through LocalDataDao.updateMsgState, and then broadcasts the message under "ocs.updatemessage"
 * and then "ocs.sendmessage". Dismissing only closes activity.dialog.
 */
package com.talvefen.simple.activity;

import android.content.Intent;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.storage.LocalDataDao;

class ForwardMessageCallback implements PageActionListener {
    final ChatMain_Activity activity;

    ForwardMessageCallback(final ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.dialog.dismiss();
    }

    @Override
    public void onConfirm() {
        // The dialog closes before any storage or broadcast work, so it is gone even if those
        // steps throw.
        activity.dialog.dismiss();
        activity.selectedMessage.setState(1);
        LocalDataDao.updateMsgState(activity.context, activity.selectedMessage);
        Intent updateIntent=new Intent("ocs.updatemessage");
        updateIntent.putExtra("ocsmessage.key", activity.selectedMessage);
        activity.sendBroadcast(updateIntent);
        Intent sendIntent=new Intent("ocs.sendmessage");
        sendIntent.putExtra("oti.sendmsg", activity.selectedMessage);
        activity.sendBroadcast(sendIntent);
    }
}
