/*
 * Drives the three recording lights of the voice recorder on the main thread. what 0, 1 and 2 each
 * make one light visible and start a voice_anim animation on it. what 3 stops and hides every
 * light whose animation has been loaded. The show cases read recordState, so a show message that
 * arrives after the recording ended does nothing.
 */
package com.talvefen.simple.activity.workgroup;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import net.yunxiaoyuan.pocket.teacher.R;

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
    // Each show case first requires recordState 1; once VoiceTouchListener sets 2 on release, show
    // messages still queued are dropped.
    case 0:
      if (this.activity.recordState != 1)
        return;
      this.activity.recordingLight1.setVisibility(View.VISIBLE);
      // A new animation is loaded on every show and kept on the activity, so case 3 can cancel it
      // later.
      this.activity.lightAnimation1 = AnimationUtils.loadAnimation(this.activity.context, R.anim.voice_anim);
      this.activity.recordingLight1.setAnimation(this.activity.lightAnimation1);
      this.activity.lightAnimation1.startNow();
      return;
    case 1:
      if (this.activity.recordState != 1)
        return;
      this.activity.recordingLight2.setVisibility(View.VISIBLE);
      this.activity.lightAnimation2 = AnimationUtils.loadAnimation(this.activity.context, R.anim.voice_anim);
      this.activity.recordingLight2.setAnimation(this.activity.lightAnimation2);
      this.activity.lightAnimation2.startNow();
      return;
    case 2:
      if (this.activity.recordState != 1)
        return;
      this.activity.recordingLight3.setVisibility(View.VISIBLE);
      this.activity.lightAnimation3 = AnimationUtils.loadAnimation(this.activity.context, R.anim.voice_anim);
      this.activity.recordingLight3.setAnimation(this.activity.lightAnimation3);
      this.activity.lightAnimation3.startNow();
      return;
    case 3:
      // A null animation means that light was never shown, so its view is left as it is.
      if (this.activity.lightAnimation1 != null)
      {
        this.activity.recordingLight1.clearAnimation();
        this.activity.lightAnimation1.cancel();
        this.activity.recordingLight1.setVisibility(View.GONE);
      }
      if (this.activity.lightAnimation2 != null)
      {
        this.activity.recordingLight2.clearAnimation();
        this.activity.lightAnimation2.cancel();
        this.activity.recordingLight2.setVisibility(View.GONE);
      }
      if (this.activity.lightAnimation3 != null)
      {
        this.activity.recordingLight3.clearAnimation();
        this.activity.lightAnimation3.cancel();
        this.activity.recordingLight3.setVisibility(View.GONE);
        return;
      }
    default:
    }
  }
}
