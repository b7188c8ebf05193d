/*
 * Voice message recorder bound to the hold-to-talk button. recordState goes to 1 on a press when
 * it is not already 1, and from 1 to 2 on release. It goes back to 0 when the recording fails to
 * start or is too short. Only 1 counts as recording. A successful release sends a transType 4
 * message holding the file path and the whole seconds.
 */
package com.talvefen.simple.activity.workgroup;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import net.yunxiaoyuan.pocket.teacher.R;

import com.talvefen.simple.audiorecorder.AudioRecorder;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;

/**
 * Press and hold to record: down (0) starts recording, up (1) or cancel (3) stops it and sends it.
 * Returns false so the view still gets events.
 */
class VoiceTouchListener
  implements View.OnTouchListener
{
  final ChatGroupMainActivity activity;

  VoiceTouchListener(ChatGroupMainActivity activity)
  {
    this.activity = activity;
  }

  public boolean onTouch(View view, MotionEvent event)
  {
    switch (event.getAction())
    {
    case MotionEvent.ACTION_DOWN:
      // Recording needs mounted external storage; otherwise only a toast is shown.
      if ("mounted".equals(Environment.getExternalStorageState()))
      {
        this.activity.voiceRecordLayout.setVisibility(View.VISIBLE);
        this.activity.recordTimeText.setText("00:00");
        // A second down while already recording leaves the running recorder and timer alone.
        if (this.activity.recordState != 1)
        {
          this.activity.scheduleRecordLights();
          this.activity.recordState = 1;
          // Each recording gets a new file in the audio directory, named send_ plus the current
          // timestamp and .mp3.
          this.activity.lastPath = (StoragePaths.getAudioDir() + "send_" + DateUtil.getCurrentTimestamp() + ".mp3");
          this.activity.audioRecorder = new AudioRecorder(this.activity.lastPath);
          try
          {
            this.activity.audioRecorder.start();
          }
          catch (Exception e)
          {
            e.printStackTrace();
            // Nothing is recorded: the lights, the timer and the release do nothing in state 0.
            this.activity.recordState = 0;
            this.activity.voiceRecordLayout.setVisibility(View.GONE);
            Toast.makeText(this.activity.context, "录音失败，语音功能不可用！", Toast.LENGTH_SHORT).show();
            break;
          }
          // The timer starts only once the recorder has started, and it runs while recordState
          // stays 1.
          new Thread(new VoiceTimerTask(this)).start();
        }
        break;
      }
      Toast.makeText(this.activity.context, "您的存储卡已拔出，语音功能不可用！", Toast.LENGTH_SHORT).show();
      break;
    case MotionEvent.ACTION_CANCEL: // a cancelled gesture ends the recording as a release does
    case MotionEvent.ACTION_UP:
      if (this.activity.recordState == 1)
      {
        this.activity.hideRecordLights();
        // Setting 2 ends the timer loop and makes queued light messages do nothing.
        this.activity.recordState = 2;
        try
        {
          this.activity.audioRecorder.stop();
          this.activity.recordLevel = 0.0D;
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
        // The timer adds 0.2 s per 200 ms tick, so two ticks (0.4 s) count as too short and three
        // (about 0.6 s) pass.
        if (this.activity.recordSeconds <= 0.5F)
        {
          this.activity.voiceRecordLayout.setVisibility(View.GONE);
          Toast.makeText(this.activity.context, "录音时间过短", Toast.LENGTH_SHORT).show();
          // Back to 0 with the counter and both texts reset; this recording is not sent.
          this.activity.recordState = 0;
          this.activity.recordSeconds = 0.0F;
          this.activity.hintText.setText("0″");
          this.activity.recordTimeText.setText("00:00");
          break;
        }
        MediaPlayer sound = MediaPlayer.create(this.activity.context, R.raw.ptt_startrecord);
        // The player is released when the sound has finished.
        sound.setOnCompletionListener(MediaPlayer::release);
        sound.start();
        this.activity.voiceRecordLayout.setVisibility(View.GONE);
        // The content is the path, a newline and the seconds cut to an int, so 3.8 s is sent as 3.
        // State stays 2, and the next press starts a new recording because only 1 blocks it.
        this.activity.sendMessage(this.activity.lastPath + "\n" + (int)this.activity.recordSeconds, 4);
      }
      
      break;
    }
        return false;
      }
  }
