/*
 * Like the one-second delay threads but shorter: sleeps 500 ms on a background thread, then sends
 * what=2 to activity.uiHandler, skipping the send if interrupted.
 */
package com.talvefen.simple.activity;

import android.os.Message;

class ShortDelayedHandlerThread extends Thread {
    final ChatMain_Activity activity;

    ShortDelayedHandlerThread(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(500);
            Message msg = activity.uiHandler.obtainMessage();
            msg.what = 2;
            activity.uiHandler.sendMessage(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
