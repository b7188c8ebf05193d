/*
 * After a one-second sleep on its own thread, posts a message with what=2 to the activity's
 * uiHandler; if the sleep is interrupted, the trace is printed and the message is skipped.
 */
package com.talvefen.simple.activity;

import android.os.Message;

class DelayedRefreshThread extends Thread {
    final ChatMain_Activity activity;

    DelayedRefreshThread(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
            Message msg = activity.uiHandler.obtainMessage();
            msg.what = 2;
            activity.uiHandler.sendMessage(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
