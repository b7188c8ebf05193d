/*
 * Opens a chat with the User held in a tapped view's tag, or shows a toast instead when that
 * user's jid equals the signed-in myJid.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.Toast;

import com.talvefen.simple.entity.User;

class UserClickListener implements View.OnClickListener {
  final MainChat_Activity activity;

  UserClickListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (((User)view.getTag()).getJid().equals(this.activity.myJid)) {
      Toast.makeText(this.activity.context, "不能跟自己对话", Toast.LENGTH_SHORT).show();
      return;
    } 
    this.activity.openChat((User)view.getTag());
  }
}
