/*
 * Posts to the activity's main handler from its own thread, so the caller is not blocked during
 * the wait.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;

/**
 * Waits 500 ms, then posts what=2 to groupMainHandler.
 */
class LongDelayThread extends Thread
{
  final ChatGroupMainActivity activity;

  LongDelayThread(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public void run()
  {
    try
    {
      sleep(500L);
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
