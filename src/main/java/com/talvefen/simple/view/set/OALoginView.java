/*
 * Reads an account and a password from the intent extras, then opens a web login page in a WebView
 * with JavaScript, plugins and zoom enabled, passing both values as query parameters. onCreate
 * calls readIntentExtras before initWebView because the URL is built from those two fields. Page
 * navigation goes to OALoginWebViewClient, and the back button goes to OALoginFinishListener.
 */
package com.talvefen.simple.view.set;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.napi.HessionFactoryService;

import net.yunxiaoyuan.pocket.teacher.R;

public class OALoginView extends BaseActivity {

	private String account, password;

	private Button backButton = null;
	private WebView webView = null;

	private void readIntentExtras() {
		account = getIntent().getStringExtra("oa_account");
		password = getIntent().getStringExtra("oa_password");
	}

	private void initWebView() {
		backButton = (Button) findViewById(R.id.login_reback_btn);
		webView = (WebView) findViewById(R.id.webviewshow);

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new OALoginWebViewClient(this));

		// The remote page loads only when HessionFactoryService reports a non-empty client key,
		// although the key is not part of this URL. Otherwise the bundled error page is shown.
		if (HessionFactoryService.getClientkey() != null
				&& HessionFactoryService.getClientkey().length() > 0) {
			// Uri.encode escapes each value, so characters such as & or spaces inside the account
			// or password cannot break the query string.
			webView.loadUrl("http://203.0.113.10:7001/defaultroot/evo/sp/desktop.jsp?isLogin=1&userName="
					+ Uri.encode(account) + "&userPassword=" + Uri.encode(password));
		} else {
			webView.loadUrl("file:///android_asset/error.html");
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(new OALoginFinishListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_oalogin);
		readIntentExtras();
		initWebView();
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

}
