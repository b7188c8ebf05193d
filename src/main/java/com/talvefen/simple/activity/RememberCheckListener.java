/*
 * Links the login checkboxes in one direction: checking the watched box also checks
 * savePasswordBox, while unchecking it leaves savePasswordBox as it is.
 */
package com.talvefen.simple.activity;

import android.widget.CompoundButton;

class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
  final Login_Activity activity;

  RememberCheckListener(Login_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked)
      this.activity.savePasswordBox.setChecked(true); 
  }
}
