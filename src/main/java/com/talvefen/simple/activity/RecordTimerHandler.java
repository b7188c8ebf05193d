package com.talvefen.simple.activity;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * Handles two timers: code 0 stops and sends the recording when it reaches 60 seconds, and code 1
 * updates the recording-time display.
 */
class RecordTimerHandler extends Handler {

    RecordTimerHandler(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:// 录音满60秒，停止并发送
                // Recording stops only in index 1, and switching to 2 makes a repeated message 0
                // do nothing.
                if (activity.recordState == 1) {
                    activity.hideRecordLights();
                    activity.recordState = 2;
                    // 停止录制
                    try {
                        // A failed stop is only logged, and the flow still plays the sound and
                        // sends the message.
                        activity.audioRecorder.stop();
                        activity.lastDistance = 0;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    MediaPlayer m = MediaPlayer.create(activity.context, R.raw.ptt_startrecord);
                    m.setOnCompletionListener(MediaPlayer::release);
                    m.start();
                    // 小悬浮窗体消失
                    activity.voiceRecordLayout.setVisibility(View.GONE);
                    // 如果是给自己发语音，不允许
                    if (activity.chatJid.equals(activity.ownJid)) {
                        Toast.makeText(activity, "不能给自己发语音！", Toast.LENGTH_SHORT).show();
                    } else {
                        // Sends the pending text and the whole-second duration as type 4, so text
                        // "x" with recordSeconds 7.6 sends "x\n7".
                        activity.sendMessage(activity.pendingText + "\n" + (int) activity.recordSeconds, 4);
                    }
                }
                break;
            case 1://录制时长计时器
                // Pads single digits, so 7 shows "00:07" and 42 shows "00:42".
                if ((int) activity.recordSeconds < 10 && (int) activity.recordSeconds >= 0) {
                    activity.recordHintView.setText("00:0" + (int) activity.recordSeconds);
                } else if ((int) activity.recordSeconds >= 10 && (int) activity.recordSeconds < 60) {
                    activity.recordHintView.setText("00:" + (int) activity.recordSeconds);
                } else {//时间超过1分钟
                    activity.recordHintView.setText("01:00");
                }
                activity.recordTimeView.setText((int) activity.recordSeconds + "″");// 录制时长
                break;
            default:
                break;
        }
    }

    final ChatMain_Activity activity;

}
