/*
 * Handler on the group chat screen that drives the voice recording: message 1 updates the mm:ss
 * label and the seconds hint from recordSeconds, and message 0 ends a recording that is still
 * running, plays a cue and sends the file.
 */
package com.talvefen.simple.activity.workgroup;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * Recording timer of the group chat: 1 shows the recorded seconds, 0 (posted at 60 s) stops the
 * recording and sends it.
 */
class RefreshHandler extends Handler {
	final ChatGroupMainActivity activity;

	RefreshHandler(ChatGroupMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:// 录音满60秒，停止并发送
			// Acts only while recordState is 1, and sets it to 2 at once, so a second 0 message
			// does nothing.
			if (activity.recordState == 1) {
				activity.hideRecordLights();
				activity.recordState = 2;
				try {
					// A failed stop is logged and ignored, so the recording is still sent.
					activity.audioRecorder.stop();
				} catch (Exception e) {
					e.printStackTrace();
				}
				MediaPlayer sound = MediaPlayer.create(activity.context, R.raw.ptt_startrecord);
				// The player releases itself when the cue finishes, so no reference to it is kept.
				sound.setOnCompletionListener(MediaPlayer::release);
				sound.start();
				activity.voiceRecordLayout.setVisibility(View.GONE);
				// The body is the file path, then the whole seconds on a second line, sent as type
				// 4; for example 59.7 s gives "path\n59".
				activity.sendMessage(activity.lastPath + "\n" + (int) activity.recordSeconds, 4);
			}
			break;
		case 1:// 录制时长
			int seconds = (int) activity.recordSeconds;
			// Pads to mm:ss by hand: 7 gives "00:07", 42 gives "00:42", and 60 or more is shown as
			// "01:00".
			if (seconds < 10) {
				activity.recordTimeText.setText("00:0" + seconds);
			} else if (seconds < 60) {
				activity.recordTimeText.setText("00:" + seconds);
			} else {
				activity.recordTimeText.setText("01:00");
			}
			activity.hintText.setText(seconds + "″");
			break;
		}
	}
}
