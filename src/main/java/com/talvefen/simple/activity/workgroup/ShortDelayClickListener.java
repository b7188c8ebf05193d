/*
 * Click handler that closes the emoji grid if it is open and clears emojiOpen, then starts a
 * DelayedClickThread that posts to the main handler after its pause.
 */
package com.talvefen.simple.activity.workgroup;

import android.view.View;

class ShortDelayClickListener
  implements View.OnClickListener
{
  final ChatGroupMainActivity activity;

  ShortDelayClickListener(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View view)
  {
    if ((this.activity.emojiGrid != null) && (this.activity.emojiGrid.getVisibility() == View.VISIBLE))
    {
      this.activity.hideEmojiGrid();
      this.activity.emojiOpen = false;
    }
    new DelayedClickThread(this).start();
  }
}
