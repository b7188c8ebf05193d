/*
 * Runs when a clip finishes: it stops the activity's shared mediaPlayer, clears isPlaying, sets
 * playState to 1 and restores the record_me_normal icon on the view passed in.
 */
package com.talvefen.simple.activity;

import android.media.MediaPlayer;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class RecordMeCompletionListener implements MediaPlayer.OnCompletionListener {

	RecordMeCompletionListener(ChatMain_Activity activity, ImageView playIcon) {
		this.activity = activity;
		this.playIcon = playIcon;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.mediaPlayer.stop();
		activity.isPlaying = false;
		activity.playState = 1;// 语音未播放
		playIcon.setImageResource(R.drawable.record_me_normal);
	}

	final ChatMain_Activity activity;
	private final ImageView playIcon;

}
