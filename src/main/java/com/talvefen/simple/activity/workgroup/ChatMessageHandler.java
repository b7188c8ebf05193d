package com.talvefen.simple.activity.workgroup;

import android.os.Handler;
import android.os.Message;
import android.view.animation.AnimationUtils;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * Drives the three volume views while recording: 0, 1 and 2 each animate one view, and 3 stops all
 * of them.
 */
class ChatMessageHandler extends Handler
{
  final ChatGroupMainActivity activity;

  ChatMessageHandler(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public void handleMessage(Message message)
  {
    super.handleMessage(message);
    switch (message.what)
    {
    case 0:
      // Ignored unless recording is active (recordState 1), so late messages after stop do
      // nothing.
      if (this.activity.recordState != 1)
        return;
      this.activity.volumeView1.setVisibility(0);
      this.activity.volumeAnim1 = AnimationUtils.loadAnimation(this.activity.context, R.anim.voice_anim);
      this.activity.volumeView1.setAnimation(this.activity.volumeAnim1);
      this.activity.volumeAnim1.startNow();
      return;
    case 1:
      if (this.activity.recordState != 1)
        return;
      this.activity.volumeView2.setVisibility(0);
      this.activity.volumeAnim2 = AnimationUtils.loadAnimation(this.activity.context, R.anim.voice_anim);
      this.activity.volumeView2.setAnimation(this.activity.volumeAnim2);
      this.activity.volumeAnim2.startNow();
      return;
    case 2:
      if (this.activity.recordState != 1)
        return;
      this.activity.volumeView3.setVisibility(0);
      this.activity.volumeAnim3 = AnimationUtils.loadAnimation(this.activity.context, R.anim.voice_anim);
      this.activity.volumeView3.setAnimation(this.activity.volumeAnim3);
      this.activity.volumeAnim3.startNow();
      return;
    case 3:
      // Only views whose animation was started are cleared and hidden with 8 (GONE).
      if (this.activity.volumeAnim1 != null)
      {
        this.activity.volumeView1.clearAnimation();
        this.activity.volumeAnim1.cancel();
        this.activity.volumeView1.setVisibility(8);
      }
      if (this.activity.volumeAnim2 != null)
      {
        this.activity.volumeView2.clearAnimation();
        this.activity.volumeAnim2.cancel();
        this.activity.volumeView2.setVisibility(8);
      }
      if (this.activity.volumeAnim3 != null)
      {
        this.activity.volumeView3.clearAnimation();
        this.activity.volumeAnim3.cancel();
        this.activity.volumeView3.setVisibility(8);
        return;
      }
    default:
    }
  }
}
