/*
 * Drives the login screen. onCreate fills the form from credentials stored, possibly encrypted, in
 * the "SaveUser" store, and may log in at once when auto-login is set. It then tries single
 * sign-on from the "account" and "password" intent extras and starts a version check when the
 * network is up. Each login starts in doLogin, which checks the input and the network before
 * passing account and password to loadContacts; after a successful LoginTask, onLoginSuccess saves
 * the checkbox and sound choices and opens Main_Activity. Server settings live in AppConfig's
 * static fields, which loadServerConfig fills and LoginTask reads.
 */
package com.talvefen.simple.activity;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.ActivityHolder;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.service.IMCoreService;
import com.talvefen.simple.update.AppUpdater;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.util.HttpUtil;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.view.set.NSOptionsView;

import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

import org.json.JSONObject;

public class Login_Activity extends
		com.talvefen.simple.base.LoginActivity implements View.OnClickListener {

	private static final String TAG = Login_Activity.class.getSimpleName();

	private Button loginButton = null;
	private EditText accountInput = null;
	private EditText passwordInput = null;
	/**
	 * Its checked state decides whether initViews prefills the stored password, and it is saved as
	 * the auto-checked flag on success.
	 */
	CheckBox savePasswordBox = null;
	/**
	 * Saved as the auto-login flag on success; when it is restored checked, initViews logs in at
	 * once.
	 */
	private CheckBox autoLoginBox = null;
	/**
	 * Checked means silent: onLoginSuccess stores set_notif_sound 0 when checked and 1 when
	 * unchecked.
	 */
	private CheckBox silentModeBox = null;

	private RelativeLayout moreLayout = null;
	private ImageView moreImage = null;
	private LinearLayout moreMenu = null;

	private boolean initialized = false;
	
	private int loginAttempts = 0;
	private int retryCount = 0;

	private SaveUserStore loginSettings;
	private String storedUserName;
	private String storedPassword;
	private String storedAccount;
	JSONObject serverResponse;
	String latestVersion = "";
	/**
	 * Set from the installed package in checkNetworkAndUpdate before the version check thread
	 * starts.
	 */
	String installedVersion = "";
	String downloadUrl = "";
	String offeredVersion = "";
	String updateDescription = "";
	Dialog exitDialog = null;
	/**
	 * Created once on first need and reused by doLogin and onResume.
	 */
	Dialog networkDialog = null;
	Dialog dialog = null;
	/**
	 * Single sign-on runs only when both the "account" and "password" extras are non-empty. It
	 * runs after initViews, which skips auto-login whenever an "account" extra exists, so the two
	 * paths do not both fire for one intent.
	 */
	private void loginWithSso() {
		String single_account = getIntent().getStringExtra("account");
		String single_pwd = getIntent().getStringExtra("password");
		//sso到单点方案
		if(single_account!=null&&single_account.length()>0&&single_pwd!=null&&single_pwd.length()>0){
			// Server settings are loaded first so the login uses the saved host, port and domain.
			loadServerConfig();
			
			accountInput.setText(single_account);
			accountInput.setSelection(single_account.length());
			
			passwordInput.setText(single_pwd);
			passwordInput.setSelection(single_pwd.length());
			
			checkServiceAndEnter();
			
			
			Log.d(TAG, "sso succeed!");
		}else{
			Log.d(TAG, "not sso!");
		}
		

	}

	/**
	 * A non-null client key, which LoginTask sets after a successful server login, means a session
	 * already exists, so this goes straight to Main_Activity; otherwise it stops any running
	 * IMCoreService before logging in through doLogin.
	 */
	private void checkServiceAndEnter() {
		if (HessionFactoryService.getClientkey() == null) {
			System.out.println("进入登陆页面");
			boolean is_reg = false;

			// IMCoreService is found by class name among the running services; getRunningServices
			// still reports the caller's own services on newer Android versions.
			ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningServiceInfo> serviceList = activityManager
					.getRunningServices(Integer.MAX_VALUE);
			for (ActivityManager.RunningServiceInfo runningServiceInfo : serviceList) {
				if ("com.talvefen.simple.activity.service.IMCoreService"
						.equals(runningServiceInfo.service.getClassName())) {
					is_reg = true;
				}
			}
			if (is_reg) {
				stopService(new Intent(this, IMCoreService.class));
			}
			loginSettings.setStart(false);
			doLogin();
		} else {
			System.out.println("连接中，直接进入主页面");
			startActivity(new Intent(this, Main_Activity.class));
			loginSettings.setStart(false);
			finish();
		}
	}

	private void loadServerConfig() {
		loginSettings=new SaveUserStore(this,"SaveUser");
		SaveUserStore settings2 = new SaveUserStore(context,
				"IPPort");
		// The saved IPPort values replace AppConfig only when both ip and domain are non-empty,
		// and port and voice ip come along without checks of their own. Whatever AppConfig then
		// holds is copied into MainApplication.
		if (settings2.getIp() != null
				&& settings2.getIp().length() > 0
				&& settings2.getDomain() != null
				&& settings2.getDomain().length() > 0) {
			AppConfig.host = settings2.getIp();
			AppConfig.port = settings2.getPort();
			AppConfig.domain = settings2
					.getDomain();
			AppConfig.voiceHost = settings2.getVoiceIp();
		}
		((MainApplication) getApplication())
				.setHost(AppConfig.host);
		((MainApplication) getApplication())
		.setPort(AppConfig.port);
		((MainApplication) getApplication())
				.setDomain(AppConfig.domain);
		System.out.println("Login_IP："+AppConfig.host+" Login_port："+AppConfig.port+" Login_domain："+AppConfig.domain);
	}

	private void initViews() {
        Log.i(TAG, "信息：初始化页面"+Login_Activity.class.getName()+" <init>");
		savePasswordBox = (CheckBox) findViewById(R.id.auto_save_password);
		autoLoginBox = (CheckBox) findViewById(R.id.auto_login);
		silentModeBox = (CheckBox) findViewById(R.id.silentMode);

		moreLayout = (RelativeLayout) findViewById(R.id.more);
		moreMenu = (LinearLayout) findViewById(R.id.moremenu);
		moreImage = (ImageView) findViewById(R.id.more_image);

		moreLayout.setOnClickListener(this);

		loginButton = (Button) findViewById(R.id.login_btn);
		loginButton.setOnClickListener(this);

		accountInput = (EditText) findViewById(R.id.lgoin_accounts);// 账号输入框

		passwordInput = (EditText) findViewById(R.id.login_password);

		loginSettings = new SaveUserStore(Login_Activity.this,
				"SaveUser");
		// 显示上次登录的帐号
		try {
			// If any decryption throws, all three fields fall back to the raw stored strings,
			// matching LoginTask, which saves them plain when encryption fails.
			storedAccount = AesCipher.decrypt(loginSettings.getAccount(),
					"ENCRYPTION_KEY_PLACEHOLDER");
			storedPassword = AesCipher.decrypt(
					loginSettings.getPassword(), "ENCRYPTION_KEY_PLACEHOLDER");
			
			storedUserName = AesCipher.decrypt(loginSettings.getUserName(),
					"ENCRYPTION_KEY_PLACEHOLDER");
		} catch (Exception exception) {
			storedAccount = loginSettings.getAccount();
			storedPassword = loginSettings.getPassword();
			storedUserName = loginSettings.getUserName();
		}
		// The account box shows the stored user name, which is the local part of the
		// server-returned name, rather than the typed account.
		accountInput.setText(storedUserName);
		accountInput.setSelection(accountInput.length());
		savePasswordBox.setChecked(loginSettings.isAutoChecked());
		autoLoginBox.setChecked(loginSettings.isAutoLogin());

		autoLoginBox
				.setOnCheckedChangeListener(new RememberCheckListener(this));
		if (savePasswordBox.isChecked()) {
			passwordInput.setText(storedPassword);
		} else {
			passwordInput.setText("");
		}
		// Auto-login needs the box checked, the "isAutoLogin" extra true or absent, and no
		// "account" extra; it runs inside onCreate before loginWithSso and the update check.
		if (autoLoginBox.isChecked() && getIntent().getBooleanExtra("isAutoLogin", true) && getIntent().getStringExtra("account") == null) {
			doLogin();
		}
		passwordInput.setSelection(passwordInput.length());// 将光标定位到指定位置

		int n = ((MainApplication) getApplicationContext()).getSession()
				.getInt("set_notif_sound");

		// A stored value of 1 means sound on; any other value checks silent mode.
		if (n == 1) {
			silentModeBox.setChecked(false);
		} else {
			silentModeBox.setChecked(true);
		}
	}

	private void checkNetworkAndUpdate() {
		// The version check runs only with a network connection.
		if (HttpUtil.isNetworkAvailable(this)) {
			Log.i(TAG, "信息：网络连接中"+Login_Activity.class.getName()+" <init>");
			installedVersion = AppUpdater.getInstalledVersionName(this,
					getPackageName());
			new VersionCheckThread(this)
					.start();
		}
	}

	private void doLogin() {
		String account = accountInput.getText().toString();// 帐号
		String password = passwordInput.getText().toString();// 密码
		// An empty account or password, or no network, stops here with a toast or the network
		// dialog; only then are the credentials passed to loadContacts.
		if (account.length() == 0 || password.length() == 0) {
			Toast.makeText(this, "帐号或密码不能为空哦~", Toast.LENGTH_SHORT).show();
			return;
		} else if (!HttpUtil.isNetworkAvailable(this)) {
			if (networkDialog == null) {
				networkDialog = DialogFactory.createTwoButtonDialog(this, new NetworkDialogCallback(this),
						"前往打开", "取消", "温馨提示", "尊敬的用户，您的网没有打开！");
			}
			networkDialog.setCanceledOnTouchOutside(false);
			networkDialog.show();
			return;
		}
		loadContacts(account, password);
	}

	private void confirmExit() {
		exitDialog = DialogFactory.createTwoButtonDialog(
				this, new LoginExitCallback(this),
				"确定", "取消", "友情提示", "您确定要退出吗？");
		exitDialog.show();
	}

	@Override
	protected void onLoginSuccess() {
		// Checkbox preferences are saved only when no "username" extra was given, but the sound
		// setting is saved on every success.
		if (getIntent().getStringExtra("username") == null) {
			if (savePasswordBox.isChecked()) {
				loginSettings.setAutoChecked(true);
			} else {
				loginSettings.setAutoChecked(false);
			}

			if (autoLoginBox.isChecked()) {
				loginSettings.setAutoLogin(true);
			} else {
				loginSettings.setAutoLogin(false);
			}
		}
		// 保存通知音设置
		if (silentModeBox.isChecked()) {
			((MainApplication) getApplicationContext()).getSession()
					.putInt("set_notif_sound", 0);
		} else {
			((MainApplication) getApplicationContext()).getSession()
					.putInt("set_notif_sound", 1);
		}
		startActivity(new Intent(this, Main_Activity.class));
		// Finishing keeps the login screen out of the back stack behind Main_Activity.
		finish();
	}

	public void startUpdateService(String url) {
		Intent intent = new Intent("com.talvefen.OCS_UPDATE_SERVICE");
		// setPackage limits the implicit service intent to this app; Android 5.0 and later reject
		// implicit intents passed to startService.
		intent.setPackage(getPackageName());
		intent.putExtra("url", url);
		startService(intent);
	}

	@Override
	public void onBackPressed() {
		// Without a non-empty "username" extra, back asks the user to confirm exit; with one it
		// just closes this screen.
		if (getIntent().getStringExtra("username") == null
				|| getIntent().getStringExtra("username").length() <= 0) {
			confirmExit();
		} else {
			this.finish();
		}

	}

	@Override
	public void onClick(View v) {

		// Only the login button and the "more" row are handled; other ids do nothing.
		switch (v.getId()) {
		case R.id.login_btn:
			doLogin();
			break;
		case R.id.more:
			startActivity(new Intent(context,
					NSOptionsView.class));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login1);
		initViews();
		loginWithSso();
		checkNetworkAndUpdate();
	}

	@Override
	protected void onPause() {
		ActivityHolder.activity = null;
		// Records this activity in ActivityHolder when it pauses.
		ActivityHolder.activity = this;
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume without a network shows the shared network dialog, which touching outside
		// cannot dismiss.
		if (!HttpUtil.isNetworkAvailable(this)) {
			Log.i(TAG, "信息：网络断开中"+Login_Activity.class.getName()+" <init>");
			if (networkDialog == null) {
				networkDialog = DialogFactory.createTwoButtonDialog(this, new NetworkDialogCallback(this),
						"前往打开", "取消", "温馨提示", "尊敬的用户，您的网没有打开！");
			}
			networkDialog.setCanceledOnTouchOutside(false);
			networkDialog.show();
		}
	}
	
	Handler handler = new LoginVersionHandler(
			this);

}
