package com.talvefen.simple.activity;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
  final Login_Activity activity;

  RememberCheckListener(Login_Activity paramLogin_Activity) {
    this.activity = paramLogin_Activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean) {
    if (paramBoolean)
      this.activity.savePasswordBox.setChecked(true); 
  }
}
