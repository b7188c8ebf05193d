/*
 * Adapts list row taps for createListDialog. Each tap first dismisses the owning dialog, then
 * passes the same parent, view, position and id on to the caller's ItemClickListener.
 */
package com.talvefen.simple.util;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.talvefen.simple.activity.dialog.ItemClickListener;

/**
 * 列表项的点击事件响应处理
 */
class ListItemClickListener implements AdapterView.OnItemClickListener {

    private final Dialog dialog;
    private final ItemClickListener target;

    ListItemClickListener(Dialog dialog, ItemClickListener target) {
        this.dialog = dialog;
        this.target = target;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dialog.dismiss();
        target.onItemClick(parent, view, position, id);
    }
}
