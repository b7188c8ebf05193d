/*
 * Acts on the choice made in the contact options dialog built by ContactOptionsTask, reaching
 * MainChat_Activity through that task and its UserLongClickListener. The list position picks an
 * action on the long-pressed currentUser: show its profile, open a chat, delete it, call it, text
 * it or e-mail it. The phone and e-mail actions read currentMobile and currentPerson, which the
 * task's loadPerson step runs before the dialog is shown.
 */
package com.talvefen.simple.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talvefen.simple.activity.item.UserInfoActivity;
import com.talvefen.simple.activity.storage.LocalDataDao;

class ContactOptionListener implements AdapterView.OnItemClickListener {
  final ContactOptionsTask owner;
  private final Dialog dialog;

  ContactOptionListener(ContactOptionsTask owner, Dialog dialog) {
    this.owner = owner;
    this.dialog = dialog;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Dismissing before the switch closes the dialog for every position, including positions that
    // have no action.
    this.dialog.dismiss();
    switch (position) {
      // Positions outside 0 to 5 do nothing, and position 5 breaks out of the switch into the
      // e-mail code below it.
      default:
        return;
      case 0: {
        Intent intent = new Intent(this.owner.owner.activity.context, UserInfoActivity.class);
        intent.putExtra("to", this.owner.owner.activity.currentUser.getJid());
        this.owner.owner.activity.startActivity(intent);
        return;
      }
      case 1:
        if (this.owner.owner.activity.currentUser.getJid().equals(this.owner.owner.activity.myJid)) {
          Toast.makeText(this.owner.owner.activity.context, "不能跟自己对话", Toast.LENGTH_SHORT).show();
        } else {
          this.owner.owner.activity.openChat(this.owner.owner.activity.currentUser);
        } 
        return;
      case 2:
        // The contact is removed from local storage on the calling thread, and RemoveContactThread
        // then runs with this listener as its owner.
        LocalDataDao.deleteContact(this.owner.owner.activity.context, 
            this.owner.owner.activity.currentUser.getJid());
        (new RemoveContactThread(this)).start();
        return;
      case 3: {
        // isGlobalPhoneNumber rejects an empty or non-dialable currentMobile, so no call intent is
        // built without a usable number.
        if (!(PhoneNumberUtils.isGlobalPhoneNumber(this.owner.owner.activity.currentMobile))) {
          Toast.makeText(this.owner.owner.activity.context, "没号码是不能打电话的！", Toast.LENGTH_SHORT).show();
          return;
        } 
        Intent intent = new Intent("android.intent.action.CALL", 
            Uri.parse("tel://" + this.owner.owner.activity.currentMobile));
        this.owner.owner.activity.startActivity(intent);
        return;
      }
      case 4: {
        Uri uri;
        // Unlike the call case, a missing number still opens the messaging app, only with no
        // recipient filled in.
        if (PhoneNumberUtils.isGlobalPhoneNumber(this.owner.owner.activity.currentMobile)) {
          uri = Uri.parse("smsto:" + this.owner.owner.activity.currentMobile);
        } else {
          uri = Uri.parse("smsto:");
        } 
        Intent intent = new Intent("android.intent.action.SENDTO", uri);
        this.owner.owner.activity.startActivity(intent);
        return;
      }
      case 5:
        break;
    } 
    // Reached only from position 5; CC, subject and body are set empty, and the chooser lets the
    // user pick the mail app.
    Uri uri = Uri.parse("mailto:" + this.owner.owner.activity.currentPerson.getEmail());
    Intent intent1 = new Intent("android.intent.action.SENDTO", uri);
    intent1.putExtra("android.intent.extra.CC", new String[0]);
    intent1.putExtra("android.intent.extra.SUBJECT", "");
    intent1.putExtra("android.intent.extra.TEXT", "");
    this.owner.owner.activity.startActivity(Intent.createChooser(intent1, "发送邮件..."));
  }
}
