/*
 * Posts to the activity's main handler from its own thread, leaving the caller free during the
 * wait.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;

/**
 * Waits 300 ms, then posts what=2 to groupMainHandler.
 */
class ShortDelayThread extends Thread
{
  final ChatGroupMainActivity activity;

  ShortDelayThread(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      sleep(300L);
      Message message = this.activity.groupMainHandler.obtainMessage();
      message.what = 2;
      this.activity.groupMainHandler.sendMessage(message);
      return;
    }
    catch (InterruptedException e)
    {
      // An interrupted sleep skips the post.
      e.printStackTrace();
    }
  }
}
