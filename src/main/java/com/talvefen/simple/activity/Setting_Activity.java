/*
 * Settings screen whose public methods take a View, the form used for layout click handlers. Most
 * open a sub-screen with startActivity, aboutUs shows an OK dialog through AboutDialogCallback,
 * and checkUpdate starts VersionCheckTask. Logout and exit share one confirm dialog.
 */
package com.talvefen.simple.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.personinfo.PersonalInfoActivity;
import com.talvefen.simple.update.AppUpdater;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.view.set.AutoReplyView;
import com.talvefen.simple.view.set.ChangePswView;
import com.talvefen.simple.view.set.ChatBackgroundView;
import com.talvefen.simple.view.set.SetChatTextSizeView;
import com.talvefen.simple.view.set.SetVoicePlayStyleView;
import com.talvefen.simple.view.set.SetVoiceView;

import net.yunxiaoyuan.pocket.teacher.R;

public class Setting_Activity extends Activity{
	NotificationManager notificationManager;
	Dialog dialog=null;
	AppUpdater prefsStore = null;
	Dialog confirmDialog = null;
	/**
	 * Either the parent activity or this; the dialogs and some intents are built on it.
	 */
	Context context = null;
	Dialog progressDialog = null;
	
	/**
	 * The shared two-button dialog for logout and exit. confirmInfo goes to SettingExitCallback, and
	 * tapping outside cancels it.
	 */
	private void showConfirmDialog(String confirmInfo, String tipMessage) {
		confirmDialog = DialogFactory.createTwoButtonDialog(context,
                new SettingExitCallback(this, confirmInfo), "确定", "取消", "友情提示",
                tipMessage);
		confirmDialog.setCanceledOnTouchOutside(true);
		confirmDialog.show();
	}
	
    @Override
    protected void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.activity_setting);
    	// As a tab of Main_Activity its dialogs need the host's window.
    	context = getParent() != null ? getParent() : this;
    }
    
    public void set_personalData(View view) {
    	startActivity(new Intent(this, PersonalInfoActivity.class));
    }
    
    public void setChatTextSize(View view){
    	// Built on context, which may be the host activity, while most other screens start from
    	// this.
    	startActivity(new Intent(context, SetChatTextSizeView.class));
    }
    
    public void setVoiceStyle(View view){
    	
    	startActivity(new Intent(context, SetVoicePlayStyleView.class));
    }
    
    public void settingNotiMusic(View view){
    	startActivity(new Intent(this, SetVoiceView.class));
    }
    
    public void set_autoReply(View view){
    	startActivity(new Intent(this, AutoReplyView.class));
    }
    
    public void set_password(View view){
    	startActivity(new Intent(this, ChangePswView.class));
    }
    
    public void set_chatBackground(View view){
    	startActivity(new Intent(this, ChatBackgroundView.class));
    }
    
    public void set_fileTransfer(View view){

    }
    
    public void aboutUs(View view){
    	// Reuses the confirmDialog field and replaces any earlier dialog reference.
    	confirmDialog = DialogFactory.createOkDialog(context,
                new AboutDialogCallback(this));
    	confirmDialog.show();
    }
    
    public void checkUpdate(View view){
    	new VersionCheckTask(this).execute();
    }
    
    public void zhuxiao(View view) {
    	SaveUserStore userPrefs = new SaveUserStore(this, "SaveUser");
    	// Auto-login is switched off before the dialog appears, so it stays off even if the user
    	// then cancels.
    	userPrefs.setAutoLogin(false);
    	showConfirmDialog("正在注销. . .", "您确定要注销吗？");
    }
    
    public void exit(View view) {
    	showConfirmDialog("正在登出. . .", "您确定要退出吗？");
    }
    
    @Override
    protected void onDestroy() {
    	// Logs teardown only; nothing here dismisses open dialogs.
    	Log.d("Setting_Activity", "Setting_Activity-----》onDestroy执行");
    	super.onDestroy();
    }
}
