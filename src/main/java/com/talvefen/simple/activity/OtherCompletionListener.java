/*
 * Resets the shared player state when a clip finishes: it stops mediaPlayer, clears isPlaying and
 * puts back the record_other_normal icon. Unlike RecordMeCompletionListener, it leaves playState
 * unchanged.
 */
package com.talvefen.simple.activity;

import android.media.MediaPlayer;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class OtherCompletionListener implements MediaPlayer.OnCompletionListener {
	OtherCompletionListener(ChatMain_Activity activity, ImageView playIcon) {
		this.activity = activity;
		this.playIcon = playIcon;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.mediaPlayer.stop();
		activity.isPlaying = false;
		playIcon.setImageResource(R.drawable.record_other_normal);
	}

	final ChatMain_Activity activity;
	private final ImageView playIcon;

}
