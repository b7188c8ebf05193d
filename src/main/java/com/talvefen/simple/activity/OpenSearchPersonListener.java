/*
 * Click listener that opens SearchPersonActivity, a class in this same package, from
 * MainChat_Activity with an explicit intent that carries no extras.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

class OpenSearchPersonListener implements View.OnClickListener {
  final MainChat_Activity activity;

  OpenSearchPersonListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(this.activity.context, SearchPersonActivity.class);
    this.activity.startActivity(intent);
  }
}
