package com.talvefen.simple.activity;

import android.view.View;

import com.talvefen.simple.activity.storage.ConfigPreferences;

/**
 * Page-change callback; a(int) is the page-selected event.
 */
class PagerChangeListener implements android.support.v4.view.bv {
    PagerChangeListener(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public void a(int i)
    {
        // Opening page 0 hides the unread badge and resets the stored message count to 0.
        if(i == 0)
        {
            if(activity.unreadBadge.getVisibility() != 8)
                activity.unreadBadge.setVisibility(8);
            (new ConfigPreferences(activity.getApplicationContext())).putInt("menssge_sign", 0);
        }
        ((View)activity.tabViews.get(i)).setSelected(true);
        ((View)activity.tabViews.get(activity.currentTab)).setSelected(false);
        activity.currentTab = i;
    }

    public void a(int i, float f, int j)
    {
    }

    public void b(int i)
    {
    }

    final MainChat_Activity activity;
}
