/*
 * Plays a notification sound when the com.talvefen.MessageComeReceive broadcast arrives, unless
 * the session value set_notif_sound is 0. A static lastSoundTime limits playback to one sound per
 * 2000 ms across all receiver instances. Messages flagged isPhone still reset that timer but play
 * nothing. The sound resource is picked from AppConfig.tabSounds by the stored music index.
 */
package com.talvefen.simple.activity.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.util.AppConfig;

/**
 * 收到新消息时播放提示音
 */
public class MessageComeReceive extends BroadcastReceiver
{
	private SaveUserStore settings = null;
	private static long lastSoundTime;


    @Override
    public void onReceive(Context context, Intent intent) {
    	settings=new SaveUserStore(context,"setting");

    	final String action = intent.getAction();
    	if(action.equals("com.talvefen.MessageComeReceive"))
    	{	
    			boolean isPhone = intent.getBooleanExtra("isPhone", false);
    			
    			MainApplication mainApplication = (MainApplication)context.getApplicationContext();
    			int set_sound = mainApplication.getSession().getInt("set_notif_sound");
				if(set_sound == 0){
					System.out.println("静音模式");
					return;
				}
				System.out.println("消息模式");
    			//放一个声音出来
    			
    			if(System.currentTimeMillis()-lastSoundTime>2000L)
    			{
    				System.out.println("消息的声音值："+settings.getMusic());
    				if(!isPhone)
    				{	   
    					MediaPlayer sound = MediaPlayer.create(context, AppConfig.tabSounds[settings.getMusic()].intValue());
    					// Each sound gets its own player, which is released as soon as playback
    					// completes.
    					sound.setOnCompletionListener(MediaPlayer::release);
    					sound.start();
    				}
    				lastSoundTime=System.currentTimeMillis();
    			}
    	}
    }
    
    
}
