/*
 * Shows the user's online state in Main_Activity's status icon. Message 1 carries a state string
 * under the key state; BUSY, AWAY and ONLINE each get their own icon.
 */
package com.talvefen.simple.activity;

import android.os.Handler;
import android.os.Message;

import net.yunxiaoyuan.pocket.teacher.R;

class StatusHandler extends Handler {
    StatusHandler(Main_Activity main_activity)
    {
        activity = main_activity;
    }

    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            break;

        case 1:
            if("BUSY".equals(message.getData().getString("state")))
            {
                activity.onlineStatusView.setImageResource(R.drawable.status_busy);
                break;
            }
            if("AWAY".equals(message.getData().getString("state")))
            {
                activity.onlineStatusView.setImageResource(R.drawable.status_leave);
                break;
            }
            if("ONLINE".equals(message.getData().getString("state")))
            {
                activity.onlineStatusView.setImageResource(R.drawable.status_online);
                break;
            } else
            {
                // Any other state, including a missing one, lands here and shows the offline icon;
                // the comparisons call equals on the constants, so a null state reaches this
                // branch without error.
                activity.onlineStatusView.setImageResource(R.drawable.status_offline);
                break;
            }
        }
    }

    final Main_Activity activity;
}
