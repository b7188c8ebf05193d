/*
 * Opens a one-to-one chat with the tapped group member, or shows a toast when the row is the
 * current user.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.ChatMain_Activity;

class MemberClickListener implements AdapterView.OnItemClickListener {
    final LoadMembersTask task;

    MemberClickListener(LoadMembersTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view,
            int position, long id) {
        // The row view's tag must hold an NPerson; position and id are not used.
        NPerson person = (NPerson) view.getTag();
        if (!person.getName().equals(task.activity.userIdentity)) {
            Intent intent = new Intent(task.activity, ChatMain_Activity.class);
            // The chat screen receives the person's name as "to", the display name as "name" and
            // false as "state".
            intent.putExtra("to", person.getName());
            intent.putExtra("name", person.getDisplayName());
            intent.putExtra("state", false);
            task.activity.startActivity(intent);
        } else {
            Toast.makeText(task.activity.getApplicationContext(), "不能跟自己对话", Toast.LENGTH_SHORT).show();
        }
    }
}
