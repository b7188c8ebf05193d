package com.talvefen.simple.activity;

import android.view.View;
import android.widget.Toast;

import com.talvefen.simple.activity.org.ContactNode;

class ChatItemClickListener implements View.OnClickListener {
  final MainChat_Activity activity;

  ChatItemClickListener(MainChat_Activity paramMainChat_Activity) {
    this.activity = paramMainChat_Activity;
  }
  
  @Override
  public void onClick(View paramView) {
    if (paramView.getTag() != null) {
      ContactNode contactNode = (ContactNode)paramView.getTag();
      if (contactNode.getPerson() != null)
        if (contactNode.getPerson().getName().equals(this.activity.myJid)) {
          Toast.makeText(this.activity.context, "不能跟自己对话", 0).show();
        } else {
          this.activity.openChat(contactNode.getPerson().getName(), contactNode.getPerson().getDisplayName(), contactNode.isChecked());
        }  
    } 
  }
}
