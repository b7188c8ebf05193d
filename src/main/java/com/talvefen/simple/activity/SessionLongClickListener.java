/*
 * On a long press of a session row, shows a two-item list dialog for deleting that conversation or
 * all of them, and SessionOptionListener receives the choice along with the row's
 * ConversationEntity.
 */
package com.talvefen.simple.activity;

import android.view.View;

import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.util.DialogFactory;

class SessionLongClickListener implements View.OnLongClickListener {
  final MainChat_Activity activity;

  SessionLongClickListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onLongClick(View view) {
    ConversationEntity conversationEntity = (ConversationEntity)view.getTag();
    String[] arrayOfString = new String[2];
    arrayOfString[0] = "删除该会话";
    arrayOfString[1] = "删除所有会话";
    DialogFactory.createListDialog(this.activity.getParent(), 
        "选项查看", arrayOfString, new SessionOptionListener(this, conversationEntity)).show();
    // Returning false reports the long press as not consumed.
    return false;
  }
}
