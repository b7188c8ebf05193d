/*
 * Keeps the tab bar in step with the ViewPager. Selecting a page highlights its tab, clears the
 * tab recorded in activity.currentTab, and records the new page. Page 0 also hides the new-message
 * badge and resets the stored menssge_sign count to 0.
 */
package com.talvefen.simple.activity;

import android.view.View;

import com.talvefen.simple.activity.storage.ConfigPreferences;

/**
 * Page-change callback; onPageSelected marks the tab of the selected page.
 */
class PagerChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    PagerChangeListener(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public void onPageSelected(int i)
    {
        if(i == 0)
        {
            if(activity.newMessageSign.getVisibility() != View.GONE)
                activity.newMessageSign.setVisibility(View.GONE);
            (new ConfigPreferences(activity.getApplicationContext())).putInt("menssge_sign", 0);
        }
        ((View)activity.tabViews.get(i)).setSelected(true);
        ((View)activity.tabViews.get(activity.currentTab)).setSelected(false);
        // currentTab is updated last because the previous tab is deselected using its old value.
        activity.currentTab = i;
    }

    public void onPageScrolled(int i, float f, int j)
    {
    }

    public void onPageScrollStateChanged(int i)
    {
    }

    final MainChat_Activity activity;
}
