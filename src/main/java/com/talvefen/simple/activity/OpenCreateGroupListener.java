package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.simple.activity.workgroup.CreateGroupActivity;

class OpenCreateGroupListener implements View.OnClickListener {
  final MainChat_Activity activity;

  OpenCreateGroupListener(MainChat_Activity paramMainChat_Activity) {
    this.activity = paramMainChat_Activity;
  }
  
  @Override
  public void onClick(View paramView) {
    Intent intent = new Intent();
    intent.setClass(this.activity.context, CreateGroupActivity.class);
    this.activity.startActivity(intent);
  }
}
