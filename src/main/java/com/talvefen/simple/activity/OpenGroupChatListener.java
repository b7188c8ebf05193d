/*
 * Opens the group chat screen for a tapped group. The view's tag must hold an NGroup, whose id and
 * display name go into the same groupID and groupName extras that SessionClickListener passes to
 * ChatGroupMainActivity.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

import cn.com.fenvavex.polabear.im.napi.NGroup;

import com.talvefen.simple.activity.workgroup.ChatGroupMainActivity;

class OpenGroupChatListener implements View.OnClickListener {
  final MainChat_Activity activity;

  OpenGroupChatListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    NGroup nGroup = (NGroup)view.getTag();
    Intent intent = new Intent(this.activity.context, ChatGroupMainActivity.class);
    intent.putExtra("groupID", nGroup.getGroupId());
    intent.putExtra("groupName", nGroup.getDisplayName());
    this.activity.startActivity(intent);
  }
}
