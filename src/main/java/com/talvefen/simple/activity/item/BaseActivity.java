/*
 * Base activity that gives its subclasses a context field and a connection receiver that listens
 * only while the activity is in the foreground. The receiver is registered in onResume and
 * unregistered in onPause, so each register is matched by one unregister. onPause also hands this
 * activity to the application object.
 */
package com.talvefen.simple.activity.item;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;

import com.talvefen.simple.MainApplication;

/**
 * 该类作为基础父类BaseActivity为所有activity抽取共同的行为
 *
 */
public class BaseActivity extends Activity {
    public Context context = null;// 上下文
    /**
     * Created together with this activity, so its toasts can use the context field set in
     * onCreate.
     */
    private BroadcastReceiver receiver = new ConnectionReceiver(this);// 接受服务器端断开连接的广播

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    @Override
    protected void onPause() {
        super.onPause();
        System.out.println("聊天界面网络连接监听结束---------------->");
        // 注销广播
        unregisterReceiver(receiver);
        // 设置当前activity
        MainApplication application = (MainApplication) getApplicationContext();
        application.setActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("聊天界面网络连接监听开始---------------->");
        //监听网络是否断开
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ocs.disconnect");
        intentFilter.addAction("check_sdcard");
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(receiver, intentFilter);
    }
}
