/*
 * Stores the long-pressed User as currentUser, then starts ContactOptionsTask, which reads that
 * field both to load details and to build the options dialog.
 */
package com.talvefen.simple.activity;

import android.view.View;

import com.talvefen.simple.entity.User;

class UserLongClickListener implements View.OnLongClickListener {
  final MainChat_Activity activity;

  UserLongClickListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onLongClick(View view) {
    this.activity.currentUser = (User)view.getTag();
    (new ContactOptionsTask(this)).execute(new Void[0]);
    return false;
  }
}
