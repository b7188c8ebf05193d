/*
 * Edits the server IP, port and domain and a voice host, filled in from MainApplication and
 * AppConfig. Each row's select icon opens a drop-down popup of stored values from ConfigDao.
 * OptionListAdapter reports back through the Handler, and handleMessage either copies the chosen
 * value into the field (what 1) or deletes it from the store and the list (what 2). Row index 0, 1
 * and 2 mean IP, port and domain in loadOptions, showPopupAt and handleMessage alike. Listener
 * binding waits for the first window focus, so that the row width used for the popup has been
 * measured.
 */
package com.talvefen.simple.view.set;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.storage.ConfigDao;
import com.talvefen.simple.adapter.OptionListAdapter;
import com.talvefen.simple.entity.IdNameEntity;
import com.talvefen.simple.util.AppConfig;

import java.util.ArrayList;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

public class NSOptionsView extends Activity implements Handler.Callback {
	/**
	 * Set from the IP row's width minus 1 once layout has run, and used as the width of every
	 * popup.
	 */
	private int popupWidth;

	EditText ipInput;

	EditText portInput;

	EditText domainInput;

	private RelativeLayout ipRow;

	private RelativeLayout portRow;

	private RelativeLayout domainRow;

	private ImageView ipSelect;

	private ImageView portSelect;

	private ImageView domainSelect;

	private Button backButton;

	private Button confirmButton;

	private PopupWindow popup = null;

	private OptionListAdapter optionAdapter = null;

	/**
	 * Values for the popup that is being built or shown. loadOptions replaces this list, and
	 * handleMessage indexes it with positions reported by the adapter.
	 */
	private List options = new ArrayList<>();

	private ListView optionList = null;

	/**
	 * Makes onWindowFocusChanged call bindListeners only on the first focus change.
	 */
	boolean initialized = false;

	ConfigDao store = null;

	EditText voiceInput = null;

	String voiceIp = "";

	private Handler handler;

	private void initViews() {
		// Messages from the option adapter reach handleMessage through this Handler.
		handler = new Handler(this);
		store = new ConfigDao(NSOptionsView.this);
		ipRow = (RelativeLayout) findViewById(R.id.set_ip);
		ipInput = (EditText) findViewById(R.id.set_ip_et);
		ipSelect = (ImageView) findViewById(R.id.set_ip_btn_select);

		portRow = (RelativeLayout) findViewById(R.id.set_port);
		portInput = (EditText) findViewById(R.id.set_port_et);
		portSelect = (ImageView) findViewById(R.id.set_port_btn_select);

		domainRow = (RelativeLayout) findViewById(R.id.set_domain);
		domainInput = (EditText) findViewById(R.id.set_domain_et);
		domainSelect = (ImageView) findViewById(R.id.set_domain_btn_select);
		
		ipInput.setText(((MainApplication)getApplication()).getHost());
		// 将光标移到文本末尾
		ipInput.setSelection(ipInput.length());		

		// A port of 0 or less leaves the field blank instead of showing the number.
		if(((MainApplication)getApplication()).getPort() > 0) {
			portInput.setText(new StringBuilder(String.valueOf(((MainApplication)getApplication()).getPort())).toString());
		} else {
			portInput.setText("");
		}
		domainInput.setText(((MainApplication)getApplication()).getDomain());

		voiceInput = (EditText) findViewById(R.id.set_voice_et);
		voiceInput.setText(AppConfig.voiceHost);

		backButton = (Button) findViewById(R.id.btn_back);
		backButton.setOnClickListener(new NSOptionsFinishListener(this));

		confirmButton = (Button) findViewById(R.id.right_btn);
		confirmButton.setOnClickListener(new IpPortSaveListener(this));
	}

	/**
	 * Index 0, 1 or 2 loads IPs, ports or domains from the store. Any other index leaves options
	 * as the list just cleared, so it is empty.
	 */
	private void loadOptions(int index) {
		options.clear();
		if (index == 0) {
			options = store.getIps();
		} else if (index == 1) {
			options = store.getPorts();
		} else if (index == 2) {
			options = store.getDomains();
		}
	}

	private void bindListeners() {
		// getWidth returns 0 before layout, so this runs from onWindowFocusChanged rather than
		// from initViews.
		popupWidth = ipRow.getWidth() - 1;
		ipSelect.setOnClickListener(new IpSelectClickListener(this));
		portSelect.setOnClickListener(new PortSelectClickListener(this));
		domainSelect.setOnClickListener(new DomainSelectClickListener(this));
	}

	/**
	 * Builds a new focusable popup for row id, popupWidth wide and as tall as its content, without
	 * showing it. showPopupAt displays it.
	 */
	final void showOptionPopup(int id) {
		loadOptions(id);
		View layout = getLayoutInflater().inflate(R.layout.options, null);
		optionList = (ListView) layout.findViewById(R.id.list);
		optionAdapter = new OptionListAdapter(this, handler, options);
		optionList.setAdapter(optionAdapter);
		popup = new PopupWindow(layout, this.popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// 设置点击窗口外边窗口消失
		popup.setOutsideTouchable(true);
		// 设置背景，点击外部时窗口才能消失
		popup.setBackgroundDrawable(new BitmapDrawable());
	}

	public void dismissPopup() {
		popup.dismiss();
	}

	/**
	 * Drops the popup below the row for id, raised 3 pixels; any other id shows nothing. popup
	 * must already have been built by showOptionPopup.
	 */
	public void showPopupAt(int id) {
		// 从控件的左下方显示
		if (id == 0) {
			popup.showAsDropDown(ipRow, 0, -3);
		} else if (id == 1) {
			popup.showAsDropDown(portRow, 0, -3);
		} else if (id == 2) {
			popup.showAsDropDown(domainRow, 0, -3);
		}
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// The bundle carries "id" for the row, plus "selIndex" or "delIndex" as a position in
		// options.
		Bundle data = (Bundle) msg.getData();
		switch (msg.what) {
		case 1:
			int selIndex = data.getInt("selIndex");
			if (data.getInt("id") == 0) {
				ipInput.setText(((IdNameEntity) options.get(selIndex)).getName());
			} else if (data.getInt("id") == 1) {
				portInput.setText(((IdNameEntity) options.get(selIndex)).getName());
			} else if (data.getInt("id") == 2) {
				domainInput.setText(((IdNameEntity) options.get(selIndex)).getName());
			}
			// A selection closes the popup, while a delete keeps it open and refreshes the list.
			dismissPopup();
			break;
		case 2:
			int delIndex = data.getInt("delIndex");
			if (data.getInt("id") == 0) {
				// Deletes the value from the store by name, then removes the same position from
				// options so the list stays in step with the adapter.
				store.deleteIp(((IdNameEntity) options.get(delIndex)).getName());
				options.remove(delIndex);
			} else if (data.getInt("id") == 1) {
				store.deletePort(((IdNameEntity) options.get(delIndex)).getName());
				options.remove(delIndex);
			} else if (data.getInt("id") == 2) {
				store.deleteDomain(((IdNameEntity) options.get(delIndex)).getName());
				options.remove(delIndex);
			}
			optionAdapter.notifyDataSetChanged();
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this one.
		return false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_network);
		initViews();
	}

	@Override
	protected void onDestroy() {
		// Closes the ConfigDao opened in initViews.
		store.close();
		super.onDestroy();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (!initialized) {
			bindListeners();
			initialized = true;
		}
	}
}
