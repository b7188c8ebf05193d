/*
 * Runs one chat call on its own thread and touches no views itself; its only output is a message
 * code posted to the activity's sendHandler.
 */
package com.talvefen.simple.activity;

import android.os.Message;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

import com.talvefen.simple.activity.napi.HessionFactoryService;

/**
 * Sends a fixed control message to chatJid, then reports 2 on success or 3 on any failure to
 * sendHandler.
 */
class ChatSendThread extends Thread {

    ChatSendThread(ChatMain_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // chatJid is read from the activity when the thread runs, not when it is built, and
            // the last argument here is 0 where file-receipt notices pass 2.
            HessionFactoryService.getChatService().chat(HessionFactoryService.getClientkey(), activity.chatJid, "Quiver:{183FE082AA9F44D880E0EE1DBBD2F02F}", "微软雅黑", 9, false,
					false, false, "000000", 0);
            Message message = activity.sendHandler.obtainMessage();
            message.what = 2;
            activity.sendHandler.sendMessage(message);
        } catch (ClientkeyFailedException e) {
            Message message = activity.sendHandler.obtainMessage();
            message.what = 3;
            activity.sendHandler.sendMessage(message);
        } catch (Exception e) {
            Message message = activity.sendHandler.obtainMessage();
            message.what = 3;
            activity.sendHandler.sendMessage(message);
        }
    }

    private final ChatMain_Activity activity;

}
