package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.simple.activity.workgroup.SearchMemberActivity;

class OpenSearchMemberListener implements View.OnClickListener {
  final MainChat_Activity activity;

  OpenSearchMemberListener(MainChat_Activity paramMainChat_Activity) {
    this.activity = paramMainChat_Activity;
  }
  
  @Override
  public void onClick(View paramView) {
    Intent intent = new Intent();
    intent.setClass(this.activity.context, SearchMemberActivity.class);
    this.activity.startActivity(intent);
  }
}
