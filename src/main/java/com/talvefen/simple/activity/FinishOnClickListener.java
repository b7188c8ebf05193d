package com.talvefen.simple.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
  final ChatPersonalInfoActivity activity;

  FinishOnClickListener(ChatPersonalInfoActivity paramChatPersonalInfoActivity) {
    this.activity = paramChatPersonalInfoActivity;
  }
  
  @Override
  public void onClick(View paramView) {
    this.activity.finish();
  }
}
