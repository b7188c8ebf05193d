/*
 * Wraps one SharedPreferences file, opened in private mode under the given name, with typed
 * getters and setters for login, server, sound and text-size settings. Every setter writes through
 * the single shared Editor and commits at once, so the value is stored when the setter returns.
 * When a key is missing, getters return fixed defaults: empty strings for user name, account and
 * password, false for isStart, isAutoLogin, isAutoChecked and isInBackground, true for isFirst,
 * and the AppConfig values for ip, voice ip, port and domain.
 */
package com.talvefen.simple.activity.actionsheet;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvefen.simple.util.AppConfig;

/**
 * 保存用户数据使用此类保存或获取
 */
public class SaveUserStore {
	private SharedPreferences sp;
	private SharedPreferences.Editor editor;

	public SaveUserStore(Context context, String name) {
		sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
		// One Editor serves every setter; each setter commits right after its put, so no change is
		// left uncommitted.
		editor = sp.edit();
	}

	public String getUserName() {
		return sp.getString("userName", "");
	}

	public void setPort(int port) {
		this.editor.putInt("port", port);
		editor.commit();
	}

	public void setAccount(String str) {
		this.editor.putString("account", str);
		editor.commit();
	}

	public void setAutoChecked(boolean pChecked) {
		this.editor.putBoolean("autoChecked", pChecked);
		editor.commit();
	}

	public String getAccount() {
		return sp.getString("account", "");
	}

	public void setMusic(int music) {
		this.editor.putInt("music", music);
		editor.commit();
	}



	public void setUserName(String str) {
		this.editor.putString("userName", str);
		editor.commit();
	}

	public void setAutoLogin(boolean pChecked) {
		this.editor.putBoolean("autoLogin", pChecked);
		editor.commit();
	}

	public String getPassword() {
		return sp.getString("password", "");
	}

	public void setVoiceModel(int voiceModel) {
		// The key is the lowercase voicemodel, as is textsizemodel below; any reader must use the
		// same spelling as the getters.
		this.editor.putInt("voicemodel", voiceModel);
		editor.commit();
	}
	
	public void setPassword(String str) {
		this.editor.putString("password", str);
		editor.commit();
	}

	public void setStart(boolean isStart) {
		this.editor.putBoolean("isStart", isStart);
		editor.commit();
	}

	public void setTextSizeModel(int textSizeModel) {
		this.editor.putInt("textsizemodel", textSizeModel);
		editor.commit();
	}

	public void setIp(String ip) {
		this.editor.putString("ip", ip);
		editor.commit();
	}

	public void setFirst(boolean isFirst) {
		this.editor.putBoolean("isFirst", isFirst);
		editor.commit();
	}

	public void setInBackground(boolean inBackground) {
		// Main_Activity sets this when the app goes to the background; the message poller then
		// notifies instead of updating the screens.
		this.editor.putBoolean("inBackground", inBackground);
		editor.commit();
	}

	public boolean isInBackground() {
		return sp.getBoolean("inBackground", false);
	}

	public void setLogined(boolean logined) {
		this.editor.putBoolean("logined", logined);
		editor.commit();
	}

	public boolean isAutoChecked() {
		return sp.getBoolean("autoChecked", false);
	}

	public void setVoiceIp(String ip) {
		this.editor.putString("voiceIp", ip);
		editor.commit();
	}


	public boolean isAutoLogin() {
		return sp.getBoolean("autoLogin", false);
	}

	public String getIp() {
		return sp.getString("ip", AppConfig.host);
	}

    public void setDomain(String ips) {
        this.editor.putString("domain", ips);
        editor.commit();
    }

	public String getVoiceIp() {
		return sp.getString("voiceIp", AppConfig.voiceHost);
	}

	public int getPort() {
		return sp.getInt("port", AppConfig.port);
	}

	public String getDomain() {
		return sp.getString("domain", AppConfig.domain);
	}

    public boolean isStart() {
		return sp.getBoolean("isStart", false);
	}

	public boolean isFirst() {
		// Defaults to true, so a fresh store reads as first run until setFirst(false) is saved.
		return sp.getBoolean("isFirst", true);
	}

	public int getTextSize1() {
		return sp.getInt("text_size1", 14);
	}

	public int getTextSize2() {
		return sp.getInt("text_size2", 13);
	}

	public int getMusic() {
		return sp.getInt("music", 0);
	}

	public int getVoiceModel() {
		return sp.getInt("voicemodel", 0);
	}

	public int getTextSizeModel() {
		// A missing key reads as model 1, while voice model and music default to 0.
		return sp.getInt("textsizemodel", 1);
	}
}
