/*
 * Item-selection listener bound to a ChatBackgroundView1. Both callbacks take no action, so
 * selecting an item or clearing the selection changes nothing here.
 */
package com.talvefen.simple.view.set;

import android.view.View;
import android.widget.AdapterView;

class ChatBackgroundSelectListener implements AdapterView.OnItemSelectedListener {
    final ChatBackgroundView1 view;

    ChatBackgroundSelectListener(ChatBackgroundView1 view) {
        this.view = view;
    }

    public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {

    }

    public void onNothingSelected(AdapterView<?> parent) {

    }

}
