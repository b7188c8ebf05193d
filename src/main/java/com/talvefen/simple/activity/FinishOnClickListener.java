/*
 * Click listener that closes ChatPersonalInfoActivity by calling its finish method on any tap.
 */
package com.talvefen.simple.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
  final ChatPersonalInfoActivity activity;

  FinishOnClickListener(ChatPersonalInfoActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.finish();
  }
}
