/*
 * Background thread started by ShortDelayClickListener, so the wait before posting to the main
 * handler does not block the UI thread.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Message;

/**
 * Waits 200 ms, then posts what=2 to groupMainHandler.
 */
class DelayedClickThread extends Thread
{
  final ShortDelayClickListener listener;

  DelayedClickThread(ShortDelayClickListener listener)
  {
    this.listener = listener;
  }

  public void run()
  {
    try
    {
      sleep(200L);
      Message message = this.listener.activity.groupMainHandler.obtainMessage();
      message.what = 2;
      this.listener.activity.groupMainHandler.sendMessage(message);
      return;
    }
    catch (InterruptedException e)
    {
      // An interrupt during the sleep skips the post.
      e.printStackTrace();
    }
  }
}
