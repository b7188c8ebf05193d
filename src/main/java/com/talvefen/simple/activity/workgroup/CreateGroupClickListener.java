/*
 * Takes the typed group name and starts CreateGroupTask, which reads it from the activity's
 * groupName field.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

class CreateGroupClickListener implements View.OnClickListener {
    final CreateGroupActivity activity;

    CreateGroupClickListener(CreateGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An empty name does nothing, leaving the dialog open.
        if (activity.groupNameEdit.getText().toString() != null && activity.groupNameEdit.getText().toString().length() > 0) {
            activity.groupName = activity.groupNameEdit.getText().toString();
            new CreateGroupTask(this).execute();
            activity.groupNameDialog.dismiss();
        }
    }
}
