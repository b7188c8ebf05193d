package com.talvefen.simple.activity;

import android.view.View;

import com.talvefen.simple.entity.User;

class UserLongClickListener implements View.OnLongClickListener {
  final MainChat_Activity activity;

  UserLongClickListener(MainChat_Activity paramMainChat_Activity) {
    this.activity = paramMainChat_Activity;
  }
  
  @Override
  public boolean onLongClick(View paramView) {
    this.activity.currentUser = (User)paramView.getTag();
    (new ContactOptionsTask(this)).execute(new Void[0]);
    return false;
  }
}
