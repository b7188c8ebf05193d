package com.talvefen.simple.util;

import android.view.View;

import com.talvefen.simple.activity.dialog.PageActionListener;

/**
 * 处理按下确定时的事件
 */
class ConfirmClickListener implements View.OnClickListener {

    private final PageActionListener target;

    ConfirmClickListener(PageActionListener target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        // Confirm uses the same onDismiss callback as the right button in the two-button dialog.
        target.onDismiss();
    }
}
