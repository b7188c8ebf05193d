/*
 * Item-click handler for ChatBackgroundView1 that shows a short toast naming the tapped image by
 * its one-based position, so position 0 reads "img 1 selected".
 */
package com.talvefen.simple.view.set;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ImageSelectToastListener implements AdapterView.OnItemClickListener {

    final ChatBackgroundView1 view;

    ImageSelectToastListener(ChatBackgroundView1 view) {
        this.view = view;
    }

    public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {

        Toast.makeText(this.view,
                "img " + (position + 1) + " selected", Toast.LENGTH_SHORT).show();

    }

}
