/*
 * Shows a chat contact's details and offers calling, texting, emailing, their profile and the chat
 * history with them. onCreate reads the contact's full account from the "to" intent extra and
 * loads both that contact and the signed-in user's own record through LocalDataDao. It then fills
 * the phone, SMS and email rows, greying out any row that has no data. The public methods that
 * take a View have the shape of layout click handlers and reuse person and toAccount, so they rely
 * on loadPerson having run in onCreate.
 */
package com.talvefen.simple.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.PhoneNumberUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.item.UserInfoActivity;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.crypto.AesCipher;
import com.talvefen.simple.view.set.HistoryChatRecordView;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 个人信息界面
 *
 */
public class ChatPersonalInfoActivity extends BaseActivity {

	public static Activity activity = null;
	protected Context context2;
	private TextView phoneLabel = null;
	private TextView smsLabel = null;
	private TextView emailLabel = null;
	private TextView phoneValue = null;
	private TextView smsValue = null;
	private TextView emailValue = null;
	private Button chatButton = null;
	private Button backButton = null;
	private ImageView avatarView = null;
	private ImageView phoneIcon=null;
	private ImageView smsIcon=null;
	private ImageView emailIcon=null;
	private NGroup group = null;
	protected String userId = null;
	private NPerson person = null;
	/**
	 * The signed-in user's own display name, passed to the chat history as "myname".
	 */
	private String displayName = null;
	private String myAccountId = null;
	private Dialog progressDialog=null;
	private Dialog confirmDialog=null;
	/**
	 * The contact's full account as given in the "to" extra; chatRecord keeps only the part before
	 * "@".
	 */
	private String toAccount=null;



	/** 加载数据 */
	private void loadPerson() {
		String employeeUserName ="";
		toAccount =getIntent().getStringExtra("to");

		// bindViews and the action methods use person directly, so the contact must already be
		// stored locally.
		person = LocalDataDao.getPerson(context, toAccount);
		SaveUserStore settings = new SaveUserStore(getApplicationContext(), "SaveUser");
    try {
    	// The login flow stores the account encrypted with AesCipher but saves it plain when
    	// encryption fails, so a failed decryption here falls back to the stored value as it is.
    	employeeUserName = AesCipher.decrypt(settings.getAccount(), "ENCRYPTION_KEY_PLACEHOLDER");
    }
    catch (Exception e) {
    	employeeUserName = settings.getAccount();
	}
    
    // Builds the signed-in user's full id, e.g. saved account "alice" with domain "d" gives
    // "alice@d".
    myAccountId =employeeUserName+"@"+AppConfig.domain;
    // The result is used directly, so the signed-in user's own record must exist locally too.
    displayName = LocalDataDao.getPerson(context, myAccountId).getDisplayName();
	}

	/** 加载控件 */
	private void bindViews() {
		phoneLabel=(TextView) findViewById(R.id.tv_sendphone);
		smsLabel=(TextView)findViewById(R.id.tv_sendsms);
		emailLabel=(TextView) findViewById(R.id.tv_sendemail);
		
		phoneValue=(TextView) findViewById(R.id.tv_sendphone1);
		smsValue=(TextView) findViewById(R.id.tv_sendsms1);
		emailValue=(TextView)findViewById(R.id.tv_sendemail1);
		
		phoneIcon=(ImageView) findViewById(R.id.bag1_iv);
		smsIcon=(ImageView)findViewById(R.id.bag2_iv);
		emailIcon=(ImageView) findViewById(R.id.bag3_iv);
		
		// A non-empty mobile enables both the phone and SMS rows with the "1" icons, the number in
		// parentheses and black text, e.g. "(12345)"; otherwise both rows get the plain icons, the
		// no-number text and grey.
		if (person.getMobile() != null && person.getMobile().length() > 0) {
			phoneIcon.setImageResource(R.drawable.btn_callog_dial_normal1);
			smsIcon.setImageResource(R.drawable.btn_send_msg_normal1);
			phoneValue.setText("(" + person.getMobile() + ")");
			phoneValue.setTextColor(Color.parseColor("#000000"));
			smsValue.setText("(" + person.getMobile() + ")");
			smsValue.setTextColor(Color.parseColor("#000000"));
		} else {
			phoneIcon.setImageResource(R.drawable.btn_callog_dial_normal);
			smsIcon.setImageResource(R.drawable.btn_send_msg_normal);
			phoneValue.setText("(无号码记录)");
			smsValue.setText("(无号码记录)");
			phoneValue.setTextColor(Color.parseColor("#cccccc"));
			smsValue.setTextColor(Color.parseColor("#cccccc"));
		}
		// The email row is judged on its own, independent of the mobile, and shows the same grey
		// no-number text when empty.
		if (person.getEmail() != null && person.getEmail().length() > 0) {
			emailIcon.setImageResource(R.drawable.btn_chat_normal1);
			emailValue.setText("(" + person.getEmail() + ")");
			emailValue.setTextColor(Color.parseColor("#000000"));
		} else {
			emailIcon.setImageResource(R.drawable.btn_chat_normal);
			emailValue.setText("(无号码记录)");
			emailValue.setTextColor(Color.parseColor("#cccccc"));
		}
		// Looked up here because bindListeners attaches to it, so bindViews must run before
		// bindListeners.
		backButton = (Button) findViewById(R.id.back_btn);
	}

	/** 绑定事件 */
	private void bindListeners() {
		
		backButton
				.setOnClickListener(new FinishOnClickListener(this));
	}



	/** 联系人聊天记录 */
	public void chatRecord(View v) {
		// Only the local part of the account is sent, e.g. "bob@d" becomes "bob", along with the
		// contact's name and the user's own name from loadPerson.
		Intent intent=new Intent(context, HistoryChatRecordView.class);
		intent.putExtra("account", toAccount.split("@")[0]);
		intent.putExtra("name", person.getDisplayName());
		intent.putExtra("myname", displayName);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_chat_more);
		context2 = this;
		// Order matters: loadPerson sets person, which bindViews reads, and bindViews finds
		// backButton, which bindListeners uses.
		loadPerson();
		bindViews();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/** 个人信息 */
	public void personalInfo(View v) {
		Intent intent=new Intent(context, UserInfoActivity.class);
		intent.putExtra("to", toAccount);
		startActivity(intent);
	}

	/** 邮箱 */
	public void sendEmail(View v) {

		// Same non-empty test as bindViews; without an email only a toast is shown.
		if (person.getEmail() != null && person.getEmail().length() > 0) {
			Uri uri = Uri.parse("mailto:" + person.getEmail());
			String[] email = {};
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			it.putExtra(Intent.EXTRA_CC, email); // 抄送人
			it.putExtra(Intent.EXTRA_SUBJECT, ""); // 主题
			it.putExtra(Intent.EXTRA_TEXT, ""); // 邮件内容
			startActivity(Intent.createChooser(it, "发送邮件..."));
		} else {
			Toast.makeText(context, "没号码是不能发邮件的！",Toast.LENGTH_SHORT).show();
		}
	
	}

	/** 电话 */
	public void sendPhone(View v) {
		// Unlike the row display, calling needs the mobile to pass
		// PhoneNumberUtils.isGlobalPhoneNumber, so a number shown in black can still be refused
		// with the toast.
		if (PhoneNumberUtils.isGlobalPhoneNumber(person.getMobile())) {
			// ACTION_CALL places the call without the dialer asking first and needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel://"
					+ person.getMobile()));
			startActivity(intent);
		} else {
			Toast.makeText(context, "没号码是不能打电话的！",Toast.LENGTH_SHORT).show();
		}
	}

	/** 短信 */

	public void sendSms(View v) {
		// Same format check as sendPhone; the smsto URI opens a messaging app addressed to the
		// number.
		if (PhoneNumberUtils.isGlobalPhoneNumber(person.getMobile())) {
			Uri uri = Uri.parse("smsto:"+person.getMobile());
			Intent it = new Intent(Intent.ACTION_SENDTO, uri);
			startActivity(it);
		} else {
			Toast.makeText(context, "没号码是不能发短信的！",Toast.LENGTH_SHORT).show();
		}
	}
}
