/*
 * Touch counterpart of ShortDelayClickListener: it closes the emoji grid if visible and clears
 * emojiOpen, then starts a DelayedTouchThread.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.MotionEvent;
import android.view.View;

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
    if ((this.activity.emojiGrid != null) && (this.activity.emojiGrid.getVisibility() == View.VISIBLE))
    {
      this.activity.hideEmojiGrid();
      this.activity.emojiOpen = false;
    }
    new DelayedTouchThread(this).start();
    // false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
