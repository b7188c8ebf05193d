package com.talvefen.simple.util;

import android.view.View;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * 左键的事件响应
 */
class LeftClickListener implements View.OnClickListener {

    /**
     * The target is required. A null target fails on the first click.
     */
    private final PageActionListener target;

    LeftClickListener(PageActionListener target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The left button always calls onConfirm, whatever text it shows.
        target.onConfirm();
    }
}
