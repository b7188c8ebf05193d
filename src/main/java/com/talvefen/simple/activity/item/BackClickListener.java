/*
 * Click listener that closes the user info screen by finishing the activity it was given.
 */
package com.talvefen.simple.activity.item;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final UserInfoActivity activity;

    BackClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
