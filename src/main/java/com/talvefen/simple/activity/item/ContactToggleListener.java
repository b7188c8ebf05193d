/*
 * Toggles the viewed person between saved and not saved as a common contact, using the button's
 * current label as the state. The label and background are swapped together with the local store
 * change, so the next click takes the other branch.
 */
package com.talvefen.simple.activity.item;

import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import com.talvefen.simple.activity.storage.LocalDataDao;

import net.yunxiaoyuan.pocket.teacher.R;

class ContactToggleListener implements View.OnClickListener {
    final UserInfoActivity activity;

    ContactToggleListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // UserInfoActivity sets the starting label from the local store, so this text must match
        // the label used there.
        if ("取消常用联系人".equals(activity.contactButton.getText())) {
            activity.contactButton.setText("添加常用联系人");
            activity.contactButton.setTextColor(Color.WHITE);
            activity.contactButton.setBackgroundResource(R.drawable.honganniu1);
            LocalDataDao.deleteContact(activity.context, activity.person.getName());
            Toast.makeText(activity.context, "删除常用联系人成功！", Toast.LENGTH_SHORT).show();
        } else {
            activity.contactButton.setText("取消常用联系人");
            activity.contactButton.setTextColor(Color.WHITE);
            activity.contactButton.setBackgroundResource(R.drawable.luanniu1);
            LocalDataDao.saveContact(activity.context, activity.person);
            Toast.makeText(activity.context, "添加常用联系人成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
