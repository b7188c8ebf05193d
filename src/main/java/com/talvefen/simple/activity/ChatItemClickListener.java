/*
 * Handles taps on organisation-tree rows whose tag holds a ContactNode, opening a chat through
 * MainChat_Activity.openChat with the node's person unless that person is the signed-in user.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.Toast;

import com.talvefen.simple.activity.org.ContactNode;

class ChatItemClickListener implements View.OnClickListener {
  final MainChat_Activity activity;

  ChatItemClickListener(MainChat_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    if (view.getTag() != null) {
      ContactNode contactNode = (ContactNode)view.getTag();
      // Untagged rows and nodes without a person are ignored, and the person's name is the value
      // compared with myJid and passed to openChat.
      if (contactNode.getPerson() != null)
        if (contactNode.getPerson().getName().equals(this.activity.myJid)) {
          Toast.makeText(this.activity.context, "不能跟自己对话", Toast.LENGTH_SHORT).show();
        } else {
          this.activity.openChat(contactNode.getPerson().getName(), contactNode.getPerson().getDisplayName(), contactNode.isChecked());
        }  
    } 
  }
}
