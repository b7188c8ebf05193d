/*
 * Closes the group chat background screen when the attached view is tapped, by finishing the
 * activity passed in.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GroupChatBackgroundActivity activity;

    BackClickListener(GroupChatBackgroundActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
