/*
 * Runs push-to-talk voice messages in ChatMain_Activity from raw touch events. Pressing down
 * (action 0) starts an AudioRecorder that writes a timestamped mp3 in the record folder, shows the
 * recording panel and starts RecordTimerRunnable. Lifting (1) or cancelling (3) stops the
 * recorder, then either discards a short clip or sends its path and length as a type-4 message.
 * recordState marks idle as 0, recording as 1 and stopped as 2, and guards each step.
 */
package com.talvefen.simple.activity;

import android.media.MediaPlayer;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.talvefen.simple.audiorecorder.AudioRecorder;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;

import net.yunxiaoyuan.pocket.teacher.R;

class VoiceRecordTouchListener implements View.OnTouchListener {
  final ChatMain_Activity activity;

  VoiceRecordTouchListener(ChatMain_Activity activity) {
    this.activity = activity;
  }
  
  @Override
  public boolean onTouch(View view, MotionEvent event) {
    switch (event.getAction()) {
      default:
        return false;
      case 0:
        // Recording needs external storage in the "mounted" state, and otherwise only a toast is
        // shown.
        if ("mounted".equals(Environment.getExternalStorageState())) {
          this.activity.voiceRecordLayout.setVisibility(View.VISIBLE);
          this.activity.recordHintView.setText("00:00");
          // A second down event while already recording does not start another recorder.
          if (this.activity.recordState != 1) {
            this.activity.scheduleRecordLights();
            this.activity.recordState = 1;
            this.activity.pendingText = String.valueOf(StoragePaths.getRecordDir()) + 
              "send_" + DateUtil.getCurrentTimestamp() + ".mp3";
            try {
              this.activity.audioRecorder = new AudioRecorder(this.activity.pendingText);
              this.activity.audioRecorder.start();
            } catch (Exception exception) {
              exception.printStackTrace();
              // Nothing is recorded: the lights, the timer and the release do nothing in state 0.
              this.activity.recordState = 0;
              this.activity.voiceRecordLayout.setVisibility(View.GONE);
              Toast.makeText(this.activity.context, "录音失败，语音功能不可用！", Toast.LENGTH_SHORT).show();
              break;
            } 
            (new Thread(new RecordTimerRunnable(this))).start();
          } 
          break;
        } 
        Toast.makeText(this.activity.context, "您的存储卡已拔出，语音功能不可用！", Toast.LENGTH_SHORT).show();
        break;
      case 3: // a cancelled gesture ends the recording as a release does
      case 1:
        // Up or cancel does nothing unless the state is 1.
        if (this.activity.recordState == 1) {
          this.activity.hideRecordLights();
          this.activity.recordState = 2;
          try {
            this.activity.audioRecorder.stop();
            this.activity.lastDistance = 0.0D;
          } catch (Exception exception) {
            exception.printStackTrace();
          } 
          // Discard recordings of half a second or less
          if (this.activity.recordSeconds <= 0.5F) {
            // A discarded clip also resets recordState, recordSeconds and both text views so the
            // next press starts from zero.
            this.activity.voiceRecordLayout.setVisibility(View.GONE);
            Toast.makeText(this.activity.context, "录音时间过短", Toast.LENGTH_SHORT).show();
            this.activity.recordState = 0;
            this.activity.recordSeconds = 0.0F;
            this.activity.recordTimeView.setText("0″");
            this.activity.recordHintView.setText("00:00");
            break;
          } 
          MediaPlayer sound = MediaPlayer.create(this.activity.context, R.raw.ptt_startrecord);
          sound.setOnCompletionListener(MediaPlayer::release);
          sound.start();
          this.activity.voiceRecordLayout.setVisibility(View.GONE);
          // This check comes after recording, so a clip to one's own jid is recorded and stopped
          // before it is refused.
          if (this.activity.chatJid.equals(this.activity.ownJid)) {
            Toast.makeText(this.activity, "不能给自己发语音！", Toast.LENGTH_SHORT).show();
            break;
          } 
          // The payload is the file path, a newline, then the length cut to whole seconds, so a
          // 3.7-second clip sends the path followed by a line holding 3.
          this.activity.sendMessage(String.valueOf(this.activity.pendingText) + 
              "\n" + (int)this.activity.recordSeconds, 4);
        } 
    } 
    // Returning false leaves the event unconsumed, so the view's own touch handling still runs.
    return false;
  }
}
