/*
 * Handler that drives the chat activity's three recording indicator lights. Messages 0, 1 and 2
 * each show one light and start a fresh voice_anim animation on it, but only while
 * activity.recordState is 1. Message 3 stops and hides every light whose animation has been
 * created. The animations are kept in the activity's recordAnimation, stopAnimation and
 * shakeAnimation fields, so case 3 can cancel them.
 */
package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AnimationUtils;

import net.yunxiaoyuan.pocket.teacher.R;

class VoiceAnimationHandler extends Handler {
    final ChatMain_Activity activity;

    VoiceAnimationHandler(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                // Lights only start while recordState is 1; when it is not, the message is
                // dropped without any visible change.
                if (activity.recordState == 1) {
                    activity.recordingLight1.setVisibility(View.VISIBLE);
                    activity.recordAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.voice_anim);
                    activity.recordingLight1.setAnimation(activity.recordAnimation);
                    activity.recordAnimation.startNow();
                }
                break;
            case 1:
                // Same recordState gate as light 1; each message loads a new animation object,
                // replacing the one held in stopAnimation.
                if (activity.recordState == 1) {
                    activity.recordingLight2.setVisibility(View.VISIBLE);
                    activity.stopAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.voice_anim);
                    activity.recordingLight2.setAnimation(activity.stopAnimation);
                    activity.stopAnimation.startNow();
                }
                break;
            case 2:
                if (activity.recordState == 1) {
                    activity.recordingLight3.setVisibility(View.VISIBLE);
                    activity.shakeAnimation = AnimationUtils.loadAnimation(activity.context, R.anim.voice_anim);
                    activity.recordingLight3.setAnimation(activity.shakeAnimation);
                    activity.shakeAnimation.startNow();
                }
                break;
            // Each light is cleared only if its animation field is non-null; a stop that arrives
            // before any start changes nothing, and fields stay set after cancel.
            case 3:
                if (activity.recordAnimation != null) {
                    activity.recordingLight1.clearAnimation();
                    activity.recordAnimation.cancel();
                    activity.recordingLight1.setVisibility(View.GONE);
                }
                if (activity.stopAnimation != null) {
                    activity.recordingLight2.clearAnimation();
                    activity.stopAnimation.cancel();
                    activity.recordingLight2.setVisibility(View.GONE);
                }
                if (activity.shakeAnimation != null) {
                    activity.recordingLight3.clearAnimation();
                    activity.shakeAnimation.cancel();
                    activity.recordingLight3.setVisibility(View.GONE);
                }
                break;
        }
    }
}
