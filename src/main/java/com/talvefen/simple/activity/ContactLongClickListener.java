/*
 * On a long press of a tree row that carries a person, the node is stored in selectedNode and
 * OrgContactOptionsTask is started; that task reads the field to build its options dialog.
 */
package com.talvefen.simple.activity;

import android.view.View;

import com.talvefen.simple.activity.org.ContactNode;

class ContactLongClickListener implements View.OnLongClickListener {
    ContactLongClickListener(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public boolean onLongClick(View view)
    {
        if (view.getTag() != null)
        {
            activity.selectedNode = (ContactNode)view.getTag();
            if (activity.selectedNode.getPerson() != null)
                (new OrgContactOptionsTask(this)).execute(new Void[0]);
        }
        return false;
    }

    final MainChat_Activity activity;
}
