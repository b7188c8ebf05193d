/*
 * Opens the conversation behind a tapped recent-session row whose tag is a ConversationEntity. It
 * first copies the unread flag from the matching entry in the static recentList. It then sends
 * group sessions (state 1) to ChatGroupMainActivity and every other state to openChat.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;

import com.talvefen.simple.activity.workgroup.ChatGroupMainActivity;
import com.talvefen.simple.entity.ConversationEntity;

import java.util.List;

class SessionClickListener implements View.OnClickListener {
  final MainChat_Activity activity;

  SessionClickListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    ConversationEntity conversationEntity = (ConversationEntity)view.getTag();
    // Entries are matched by jid: with duplicates the last match's flag wins, and with no match
    // the tag's own flag is kept.
    for (ConversationEntity conversationEntity1 : (List<ConversationEntity>) MainChat_Activity.recentList) {
      if (conversationEntity1.getJid().equals(conversationEntity.getJid()))
        conversationEntity.setUnread(conversationEntity1.isUnread()); 
    } 
    if (conversationEntity.getState() == 1) {
      Intent intent = new Intent(this.activity.context, ChatGroupMainActivity.class);
      intent.putExtra("groupID", conversationEntity.getJid());
      intent.putExtra("groupName", conversationEntity.getTitle());
      this.activity.startActivity(intent);
      return;
    } 
    this.activity.openChat(conversationEntity);
  }
}
