/*
 * Recording clock run on its own thread while recordState is 1: every 200 ms it adds 0.2 s to
 * recordSeconds and posts 1 to refreshHandler.
 */
package com.talvefen.simple.activity.workgroup;

class VoiceTimerTask
  implements Runnable
{
  final VoiceTouchListener touchListener;

  VoiceTimerTask(VoiceTouchListener touchListener)
  {
    this.touchListener = touchListener;
  }

  public void run()
  {
    // Reset at start, so the short-recording check in VoiceTouchListener measures only this
    // recording.
    this.touchListener.activity.recordSeconds = 0.0F;
    while ((this.touchListener.activity.recordState == 1))
    {
      // From 60 seconds on it posts 0 instead of counting further.
      if (this.touchListener.activity.recordSeconds >= 60.0F)
      {
        this.touchListener.activity.refreshHandler.sendEmptyMessage(0);
      }
      else
      {
        try
        {
          Thread.sleep(200L);
          this.touchListener.activity.recordSeconds = ((float)(this.touchListener.activity.recordSeconds + 0.2D));
          // Checked again after the sleep, so no update is posted once the release has set state
          // 2.
          if (this.touchListener.activity.recordState == 1)
          {
            this.touchListener.activity.recordLevel = 200.0D;
            this.touchListener.activity.refreshHandler.sendEmptyMessage(1);
          }
        }
        catch (InterruptedException e)
        {
          e.printStackTrace();
        }
      }
    }
  }
}
