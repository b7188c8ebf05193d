/*
 * Click listener that starts CreateGroupActivity from MainChat_Activity, building the intent with
 * the activity's stored context and launching it through the activity itself.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.simple.activity.workgroup.CreateGroupActivity;

class OpenCreateGroupListener implements View.OnClickListener {
  final MainChat_Activity activity;

  OpenCreateGroupListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(this.activity.context, CreateGroupActivity.class);
    this.activity.startActivity(intent);
  }
}
