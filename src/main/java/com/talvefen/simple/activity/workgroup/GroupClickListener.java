/*
 * Opens the chat screen of a group picked from the search results and closes the search screen.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.com.fenvavex.polabear.im.napi.NGroup;

class GroupClickListener implements AdapterView.OnItemClickListener, View.OnClickListener {
    final SearchMemberActivity activity;

    GroupClickListener(SearchMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // Only the row view's tag is used, and it must be an NGroup; parent, position and id are
        // ignored, so onClick can pass null and zeros.
        NGroup group = (NGroup) view.getTag();
        Intent intent = new Intent(activity, ChatGroupMainActivity.class);
        intent.putExtra("groupID", group.getGroupId());
        intent.putExtra("groupName", group.getDisplayName());
        activity.startActivity(intent);
        // Finishing removes the search screen from the back stack.
        activity.finish();
    }

    /**
     * GroupAdapter makes each row clickable, so a tap reaches the row rather than the list.
     */
    @Override
    public void onClick(View view) {
        onItemClick(null, view, 0, 0);
    }
}
