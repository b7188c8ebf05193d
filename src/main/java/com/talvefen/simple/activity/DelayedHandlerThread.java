/*
 * Worker thread that sleeps one second off the UI thread, then sends a what=2 message to
 * activity.uiHandler; an interrupt during the sleep is printed and no message is sent.
 */
package com.talvefen.simple.activity;

import android.os.Message;

class DelayedHandlerThread extends Thread {
    final ChatMain_Activity activity;

    DelayedHandlerThread(ChatMain_Activity activity) {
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
