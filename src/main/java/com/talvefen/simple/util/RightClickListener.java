package com.talvefen.simple.util;

import android.view.View;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * 右键的事件响应
 */
class RightClickListener implements View.OnClickListener {

    private final PageActionListener target;

    RightClickListener(PageActionListener target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // The right button calls onDismiss, the same action as the single confirm button.
        target.onDismiss();
    }
}
