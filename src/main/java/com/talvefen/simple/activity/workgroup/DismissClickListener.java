/*
 * Closes the group name dialog when the attached view is tapped, without creating a group.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CreateGroupActivity activity;

    DismissClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.groupNameDialog.dismiss();
    }
}
