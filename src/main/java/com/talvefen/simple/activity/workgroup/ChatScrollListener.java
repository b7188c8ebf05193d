/*
 * Records the visible range of the chat list in the activity's fields, and records whether the
 * list is flinging.
 */
package com.talvefen.simple.activity.workgroup;

import android.widget.AbsListView;

class ChatScrollListener
  implements AbsListView.OnScrollListener
{
  final ChatGroupMainActivity activity;

  ChatScrollListener(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.activity.firstVisibleItem = firstVisibleItem;
    this.activity.lastVisibleItem = this.activity.firstVisibleItem + visibleItemCount;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (scrollState == SCROLL_STATE_FLING)
    {
      this.activity.scrolling = true;
      return;
    }
    // Idle and touch scrolling both end the fling state and call flushPendingImages.
    this.activity.scrolling = false;
    this.activity.flushPendingImages();
  }
}
