/*
 * Moves the ViewPager to the page index this listener was built with whenever its tab is clicked.
 */
package com.talvefen.simple.activity;

import android.view.View;

public class TabClickListener implements View.OnClickListener {
    public TabClickListener(MainChat_Activity mainchat_activity, int i)
    {
        index = 0;
        activity = mainchat_activity;
        index = i;
    }

    public void onClick(View view)
    {
        activity.viewPager.setCurrentItem(index);
    }

    final MainChat_Activity activity;
    private int index;
}
