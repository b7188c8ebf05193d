/*
 * Serves the activity's prebuilt pageViews to the ViewPager, with each view acting as its own page
 * key. instantiateItem adds the view for a position and returns it, and destroyItem removes that
 * same view.
 */
package com.talvefen.simple.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

class MainPagerAdapter extends PagerAdapter {
    MainPagerAdapter(MainChat_Activity mainchat_activity)
    {
        activity = mainchat_activity;
    }

    public int getCount()
    {
        return activity.pageViews.size();
    }

    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }

    public Object instantiateItem(View view, int i)
    {
        ((ViewPager)view).addView((View)activity.pageViews.get(i));
        return activity.pageViews.get(i);
    }

    public void destroyItem(View view, int i, Object obj)
    {
        ((ViewPager)view).removeView((View)activity.pageViews.get(i));
    }

    final MainChat_Activity activity;
}
