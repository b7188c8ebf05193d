/*
 * Handles the remove-member confirmation dialog: either choice closes the dialog, and only
 * confirming starts RemoveMembersTask, which reaches the activity back through this listener.
 */
package com.talvefen.simple.activity.workgroup;

import com.talvefen.simple.activity.dialog.PageActionListener;

class ConfirmDialogListener implements PageActionListener {
    final RemoveMemberActivity activity;

    ConfirmDialogListener(RemoveMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.removeDialog.dismiss();
    }

    @Override
    public void onConfirm() {
        activity.removeDialog.dismiss();
        new RemoveMembersTask(this).execute();
    }
}
