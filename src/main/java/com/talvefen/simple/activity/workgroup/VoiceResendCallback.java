/*
 * Each button closes confirmDialog, and confirm then reads selectedMessage from the activity,
 * which must be set by that point.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Intent;

import com.talvefen.simple.activity.dialog.PageActionListener;
import com.talvefen.simple.activity.storage.LocalDataDao;

/**
 * Dialog callback that resends selectedMessage: state 1 is saved, then an update broadcast and a send
 * broadcast follow.
 */
class VoiceResendCallback
  implements PageActionListener
{
  final ChatGroupMainActivity activity;

  VoiceResendCallback(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDismiss()
  {
    this.activity.confirmDialog.dismiss();
  }

  @Override
  public void onConfirm()
  {
    this.activity.confirmDialog.dismiss();
    this.activity.selectedMessage.setState(1);
    // The state is saved before either broadcast goes out.
    LocalDataDao.updateMsgState(this.activity.context, this.activity.selectedMessage);
    Intent updateIntent = new Intent("ocs.updatemessage");
    // The update carries the message under ocsmessage.key; the send below uses oti.sendmsg, the
    // key sendMessage also uses.
    updateIntent.putExtra("ocsmessage.key", this.activity.selectedMessage);
    this.activity.sendBroadcast(updateIntent);
    Intent sendIntent = new Intent("ocs.sendmessage");
    sendIntent.putExtra("oti.sendmsg", this.activity.selectedMessage);
    this.activity.sendBroadcast(sendIntent);
  }
}
