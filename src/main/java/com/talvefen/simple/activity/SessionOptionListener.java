/*
 * Carries out the choice made in the session long-press dialog. Position 0 deletes the stored
 * recent entry for this conversation's jid, and position 1 deletes all of them. In both cases the
 * adapter is refilled from a new LocalDataDao.getRecents read.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.activity.dialog.ItemClickListener;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.ConversationEntity;

class SessionOptionListener implements ItemClickListener {
  final SessionLongClickListener owner;
  private final ConversationEntity conversation;

  SessionOptionListener(SessionLongClickListener owner, ConversationEntity conversation) {
    this.owner = owner;
    this.conversation = conversation;
  }
  
  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    switch (position) {
      // Any other position returns without touching storage or the list.
      default:
        return;
      case 0:
        LocalDataDao.deleteRecent(this.owner.activity.context, this.conversation.getJid());
        this.owner.activity.recentAdapter.updateItems(LocalDataDao.getRecents(this.owner.activity.context));
        return;
      case 1:
        break;
    } 
    LocalDataDao.deleteAllRecents(this.owner.activity.context);
    this.owner.activity.recentAdapter.updateItems(LocalDataDao.getRecents(this.owner.activity.context));
  }
}
