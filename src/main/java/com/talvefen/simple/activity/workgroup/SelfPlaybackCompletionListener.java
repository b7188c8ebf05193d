/*
 * When the user's own voice clip finishes, stops the activity's shared player, clears isPlaying,
 * sets lastPlaySide to 1 and resets the bubble icon to record_me_normal.
 */
package com.talvefen.simple.activity.workgroup;

import android.media.MediaPlayer;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class SelfPlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {

	final ChatGroupMainActivity activity;
	/**
	 * The icon of the bubble being played, given at construction, so one listener serves one clip.
	 */
	private final ImageView imageView;

	SelfPlaybackCompletionListener(ChatGroupMainActivity a, ImageView view) {
		activity = a;
		imageView = view;
	}

	/**
	 * Besides stopping, it sets lastPlaySide to 1, unlike OtherPlaybackCompletionListener.
	 */
	public void onCompletion(MediaPlayer mp) {
		activity.mediaPlayer.stop();
		activity.isPlaying = false;
		activity.lastPlaySide = 1;
		imageView.setImageResource(R.drawable.record_me_normal);
	}
}
