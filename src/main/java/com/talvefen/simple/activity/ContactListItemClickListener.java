/*
 * Handles taps in the organisation tree. A node with a person toggles and opens a chat with that
 * person. A leaf unit starts LoadContactsTask to fetch its children. Any other unit only expands
 * or collapses in OrgAdapter.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.OrgAdapter;

class ContactListItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    ContactListItemClickListener(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The tapped position is stored so LoadContactsTask can expand the tree at this position
        // once loading finishes.
        activity.orgCount = i;
        ContactNode contactnode = (ContactNode)view.getTag();
        if (contactnode.getPerson() != null)
        {
            ((OrgAdapter)adapterview.getAdapter()).toggleNode(i);
            activity.openChat(contactnode.getPerson().getName(), contactnode.getPerson().getDisplayName(), contactnode.isChecked());
            return;
        }
        if (contactnode.isLeaf())
        {
            (new LoadContactsTask(this, contactnode)).execute(new Void[0]);
            return;
        } else
        {
            ((OrgAdapter)adapterview.getAdapter()).toggleNode(i);
            return;
        }
    }

    final MainChat_Activity activity;
}
