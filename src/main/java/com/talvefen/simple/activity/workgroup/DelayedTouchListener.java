package com.talvefen.simple.activity.workgroup;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the more panel, then posts what=2 after 200 ms; returns false so the touch still goes on.
 */
class DelayedTouchListener
  implements View.OnTouchListener
{
  final ChatGroupMainActivity activity;

  DelayedTouchListener(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    if ((this.activity.morePanel != null) && (this.activity.morePanel.getVisibility() == 0))
    {
      this.activity.hideMorePanel();
      this.activity.morePanelShown = false;
    }
    new DelayedTouchThread(this).start();
    return false;
  }
}
