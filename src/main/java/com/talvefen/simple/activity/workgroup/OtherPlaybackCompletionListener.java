/*
 * When a voice clip from another sender finishes, stops the activity's shared player, clears
 * isPlaying and resets that bubble's icon to its idle image.
 */
package com.talvefen.simple.activity.workgroup;

import android.media.MediaPlayer;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class OtherPlaybackCompletionListener implements
		MediaPlayer.OnCompletionListener {

	final ChatGroupMainActivity activity;
	private final ImageView imageView;

	OtherPlaybackCompletionListener(ChatGroupMainActivity a, ImageView view) {
		activity = a;
		imageView = view;
	}

	public void onCompletion(MediaPlayer mp) {
		// Stops activity.mediaPlayer rather than the mp argument, and leaves lastPlaySide
		// unchanged.
		activity.mediaPlayer.stop();
		activity.isPlaying = false;
		imageView.setImageResource(R.drawable.record_other_normal);
	}
}
