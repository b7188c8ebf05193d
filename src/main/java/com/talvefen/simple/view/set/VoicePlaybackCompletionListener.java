/*
 * Completion callback for voice playback in the history view. When the clip ends, it stops the
 * view's mediaPlayer, clears isPlaying and resets the given ImageView to the record_other_normal
 * drawable.
 */
package com.talvefen.simple.view.set;

import android.media.MediaPlayer;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener{
    final HistoryChatRecordView view;
    private final ImageView imageView;

    VoicePlaybackCompletionListener(HistoryChatRecordView view, ImageView imageView) {
        this.view = view;
        this.imageView = imageView;
    }

    public void onCompletion(MediaPlayer mp) {
        this.view.mediaPlayer.stop();
        this.view.isPlaying = false;
        imageView.setImageResource(R.drawable.record_other_normal);
    }
}
