/*
 * Click listener that opens SearchMemberActivity from MainChat_Activity with an explicit intent
 * that carries no extras, using the activity's stored context as its source.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.simple.activity.workgroup.SearchMemberActivity;

class OpenSearchMemberListener implements View.OnClickListener {
  final MainChat_Activity activity;

  OpenSearchMemberListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    intent.setClass(this.activity.context, SearchMemberActivity.class);
    this.activity.startActivity(intent);
  }
}
