/*
 * Item-click handler for the chat background list. It stores the tapped position in the session
 * under the key "chat_background", then marks that position as selected in the view's
 * backgroundAdapter.
 */
package com.talvefen.simple.view.set;

import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.MainApplication;

class ChatBackgroundItemClickListener implements AdapterView.OnItemClickListener {

    final ChatBackgroundView view;

    ChatBackgroundItemClickListener(ChatBackgroundView view) {
        this.view = view;
    }

    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        ((MainApplication) this.view.getApplicationContext()).getSession().putInt("chat_background", i);
        this.view.backgroundAdapter.setSelectedIndex(i);
    }
}
