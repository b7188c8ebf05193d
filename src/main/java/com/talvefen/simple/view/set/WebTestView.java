/*
 * Activity that shows a web page in a WebView, with the address and title taken from the url and
 * title_web extras. onCreate loads the layout, reads the extras, configures the WebView and its
 * helpers, then binds the back button. WebChromeHandler and the chooser listeners share
 * uploadCallback, chooserDialog and cameraOutput with this class, and onActivityResult completes a
 * pending upload. The WebView is paused and resumed along with the activity.
 */
package com.talvefen.simple.view.set;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.napi.HessionFactoryService;

import net.yunxiaoyuan.pocket.teacher.R;

public class WebTestView extends BaseActivity {

    private Button backLoginButton = null;
    private String url;
    private String title;

    /**
     * Package-private so the key listener and chrome client can navigate it and swap it out of its
     * layout.
     */
    WebView webView = null;
    /**
     * The page's pending file request. openFileChooser sets it, and it is cleared once it is
     * answered with a Uri or null.
     */
    ValueCallback uploadCallback;
    AlertDialog chooserDialog;
    /** Where the camera was asked to write its photo; the camera returns no data of its own. */
    Uri cameraOutput;

    private void readExtras() {
        url = this.getIntent().getStringExtra("url");
        title = this.getIntent().getStringExtra("title_web");
    }

    private void initWebView() {
        this.backLoginButton = (Button) findViewById(R.id.login_reback_btn);
        TextView localTextView = (TextView) findViewById(R.id.title_web);

        // Without a title_web extra, the layout's own title text stays.
        if (this.title != null) {
            localTextView.setText(title);
        }

        this.webView = ((WebView) findViewById(R.id.webviewshow));
        WebSettings s = this.webView.getSettings();
        s.setBuiltInZoomControls(true);
        s.setPluginState(WebSettings.PluginState.ON);
        s.setJavaScriptEnabled(true);
        s.setDomStorageEnabled(true);
        s.setJavaScriptCanOpenWindowsAutomatically(true);
        s.setLoadWithOverviewMode(true);
        s.setUseWideViewPort(true);
        // Pages and file: URLs are not given access to local files.
        s.setAllowFileAccess(false);
        s.setAllowFileAccessFromFileURLs(false);
        s.setAllowUniversalAccessFromFileURLs(false);
        s.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Page scripts reach WebJsBridge under the name ocsandroid, so they can close this
        // activity.
        this.webView.addJavascriptInterface(new WebJsBridge(this), "ocsandroid");
        this.webView.setOnKeyListener(new WebBackKeyListener(this));
        this.webView.setWebChromeClient(new WebChromeHandler(this));
        this.webView.setWebViewClient(new WebViewClientHandler(this));
        // The url loads only when a non-empty client key exists; otherwise the bundled error.html
        // asset is shown.
        if (HessionFactoryService.getClientkey() != null && HessionFactoryService.getClientkey().length() > 0)
            this.webView.loadUrl(url);
        else
            this.webView.loadUrl("file:///android_asset/error.html");
    }

    private void bindBackButton() {
        this.backLoginButton.setOnClickListener(new WebTestCloseListener(this));
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request codes 1 and 2 come from the chooser listeners. A taken photo is sent as the file
        // the camera wrote; a cancelled pick, or one with no data, still sends null so the page is
        // not left waiting.
        if (requestCode == 1 || requestCode == 2) { // 1 for picture chooser, 2 for camera
            if (uploadCallback == null) {
                return;
            }
            Uri result = null;
            if (intent != null && resultCode == RESULT_OK)
                result = intent.getData();
            // For example, requestCode 2 with RESULT_OK sends cameraOutput even when intent is
            // null, while requestCode 1 with RESULT_CANCELED sends null.
            if (requestCode == 2 && resultCode == RESULT_OK)
                result = cameraOutput;

            uploadCallback.onReceiveValue(result);
            uploadCallback = null;

        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.set_web);
        readExtras();
        initWebView();
        bindBackButton();
    }

    @Override
    protected void onDestroy() {
        this.webView.onPause();
        super.onDestroy();
    }

    /**
     * Pausing and resuming the WebView with the activity pauses its processing, such as
     * animations, while the screen is hidden.
     */
    @Override
    protected void onPause() {
        this.webView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        this.webView.onResume();
        super.onResume();
    }
}
