/*
 * Broadcast receiver used by BaseActivity that turns disconnect and connectivity broadcasts into
 * short toasts on the owning activity's context.
 */
package com.talvefen.simple.activity.item;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.talvefen.simple.util.HttpUtil;

class ConnectionReceiver extends BroadcastReceiver {

    final BaseActivity activity;

    ConnectionReceiver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.ocs.disconnect".equals(intent.getAction())) {
            Toast.makeText(activity.context, "服务器连接中断！", Toast.LENGTH_SHORT).show();
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
            // A connectivity change alone shows nothing; the toast appears only when the network
            // is reported unavailable, and any other action falls through.
            if (!HttpUtil.isNetworkAvailable(activity.context)) {
                Toast.makeText(activity.context, "您的网断了，请设置网络连接！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
