/*
 * Toggles a member's checked state in the remove-member adapter when its row is tapped, keyed by
 * the person's name.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

import cn.com.fenvavex.polabear.im.napi.NPerson;

class ToggleMemberClickListener implements View.OnClickListener {
    final RemoveMemberActivity activity;

    ToggleMemberClickListener(RemoveMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getTag() != null) {
            NPerson checkPerson = (NPerson) v.getTag();
            if (checkPerson != null) {
                // A name with no entry becomes true, and an existing entry flips, so repeated taps
                // go true, false, true.
                if (activity.memberAdapter.checkedStates.get(checkPerson.getName()) == null) {
                    activity.memberAdapter.checkedStates.put(checkPerson.getName(), true);
                } else {
                    activity.memberAdapter.checkedStates.put(checkPerson.getName(), !(Boolean) activity.memberAdapter.checkedStates.get(checkPerson.getName()));
                }
                // Redraws the rows so the new check state shows.
                activity.memberAdapter.notifyDataSetChanged();
            }
        }
    }
}
