/*
 * Opens a web page in a WebView with JavaScript, plugins and built-in zoom enabled, and gives
 * navigation to ChangePswWebViewClient. onCreate sets the layout, then loadPage configures the
 * view and chooses the page, then bindListeners wires the back button. loadPage must run before
 * bindListeners because it is the step that assigns backButton.
 */
package com.talvefen.simple.view.set;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.napi.HessionFactoryService;

import net.yunxiaoyuan.pocket.teacher.R;

public class ChangePswView extends BaseActivity {
	private Button backButton = null;
	private WebView webView = null;

	private void loadPage() {
		backButton = (Button) findViewById(R.id.login_reback_btn);
		webView = (WebView) findViewById(R.id.webviewshow);

		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new ChangePswWebViewClient(this));

		// The remote page loads only when HessionFactoryService returns a non-null, non-empty
		// client key, which becomes the clientKey query value. A null or empty key shows the
		// bundled error page from assets instead.
		if (HessionFactoryService.getClientkey() != null
				&& HessionFactoryService.getClientkey().length() > 0) {
			webView.loadUrl("http://sso.example/ocs/open.html?clientKey="
					+ HessionFactoryService.getClientkey()
					+ "&module=resetpasswd&portal=im");
		} else {
			webView.loadUrl("file:///android_asset/error.html");
		}
	}

	private void bindListeners() {
		backButton.setOnClickListener(new ChangePswFinishListener(this));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_changepsw);
		loadPage();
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
