/*
 * Keeps the activity's visible-row range and fling flag up to date as the chat list scrolls, so
 * images load only once flinging stops.
 */
package com.talvefen.simple.activity;

import android.widget.AbsListView;

class ChatListScrollListener implements android.widget.AbsListView.OnScrollListener {
    final ChatMain_Activity activity;

    ChatListScrollListener(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        activity.firstVisibleItem = firstVisibleItem;
        // lastVisibleItem is one past the last shown row: first 10 with 5 visible gives 15.
        activity.lastVisibleItem = activity.firstVisibleItem + visibleItemCount;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_FLING) {
            activity.flinging = true;
        } else {
            activity.flinging = false;
            // Idle and touch-scroll both count as not flinging, so images load on every such state
            // change.
            activity.loadVisibleImages();
        }
    }
}
