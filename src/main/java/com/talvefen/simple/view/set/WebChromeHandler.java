/*
 * Chrome client for WebTestView's WebView. It swaps the WebView for a full-screen custom view in
 * landscape and restores it in portrait. It answers JavaScript alert, confirm and prompt dialogs
 * at once without showing them, and serves file upload requests with a camera or album dialog. The
 * three openFileChooser forms differ only in the listener classes they attach. Each stores the
 * page's callback in webTestView.uploadCallback, where the chooser listeners and onActivityResult
 * later answer it.
 */
package com.talvefen.simple.view.set;

import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeHandler extends WebChromeClient {
    final WebTestView webTestView;
    /**
     * The custom view now shown in the WebView's place, or null while the WebView is in its
     * layout.
     */
    private View myView = null;
    /**
     * Callback of the shown custom view; it is told when that view goes away.
     */
    private CustomViewCallback myCallback = null;

    WebChromeHandler(WebTestView view) {
        webTestView = view;
    }

    @Override
    public void onHideCustomView() {
        // Does nothing unless a custom view is shown. The WebView is put back into the same parent
        // that onShowCustomView took from it, and portrait is restored.
        if (this.myView != null) {
            if (this.myCallback != null) {
                this.myCallback.onCustomViewHidden();
                this.myCallback = null;
            }
            ViewGroup localViewGroup = (ViewGroup) myView.getParent();
            localViewGroup.removeView(myView);
            localViewGroup.addView(webTestView.webView);
            this.myView = null;
            webTestView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        System.out.println("onJsAlert");
        // No dialog is shown: the page gets its reply at once, as if the user had pressed OK here
        // and cancelled in onJsConfirm and onJsPrompt, so its script goes on.
        result.confirm();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        System.out.println("onJsConfirm");
        result.cancel();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        System.out.println("onJsPrompt");
        result.cancel();
        return true;
    }

    @Override
    public void onProgressChanged(WebView paramWebView, int paramInt) {
        super.onProgressChanged(paramWebView, paramInt);
    }

    @Override
    public void onShowCustomView(View localView, CustomViewCallback callback) {
        // If a callback is already held, this call only signals and clears the old callback. The
        // new view is not shown and myView stays set, so a later onHideCustomView still puts the
        // WebView back.
        if (this.myCallback != null) {
            this.myCallback.onCustomViewHidden();
            this.myCallback = null;
        } else {
            // The WebView is removed from its parent and the custom view added there, so the
            // custom view fills the WebView's place.
            ViewGroup localViewGroup = (ViewGroup) webTestView.webView.getParent();
            localViewGroup.removeView(webTestView.webView);
            localViewGroup.addView(localView);
            this.myView = localView;
            this.myCallback = callback;
            webTestView.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    public void openFileChooser(ValueCallback uploadMsg) {
        webTestView.uploadCallback = uploadMsg;
        // Item 0 is the camera and item 1 the album; the item listener branches on that index.
        webTestView.chooserDialog = new AlertDialog.Builder(webTestView).setItems(new String[]{"相机", "相册"},
                new SingleArgChooserItemListener(this)).create();
        // Touching outside cancels the dialog, which routes to the cancel listener and answers the
        // page with null.
        webTestView.chooserDialog.setCanceledOnTouchOutside(true);
        webTestView.chooserDialog.setOnCancelListener(new SingleArgChooserCancelListener(this));
        webTestView.chooserDialog.show();
    }

    public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
        webTestView.uploadCallback = uploadMsg;
        webTestView.chooserDialog = new AlertDialog.Builder(webTestView).setItems(new String[]{"相机", "相册"},
                new TwoArgChooserItemListener(this)).create();
        webTestView.chooserDialog.setCanceledOnTouchOutside(true);
        webTestView.chooserDialog.setOnCancelListener(new TwoArgChooserCancelListener(this));
        webTestView.chooserDialog.show();
    }

    @Override
    public void openFileChooser(ValueCallback uploadMsg, String acceptType, String capture) {
        webTestView.uploadCallback = uploadMsg;
        webTestView.chooserDialog = new AlertDialog.Builder(webTestView).setItems(new String[]{"相机", "相册"},
                new ThreeArgChooserItemListener(this)).create();
        webTestView.chooserDialog.setCanceledOnTouchOutside(true);
        webTestView.chooserDialog.setOnCancelListener(new ThreeArgChooserCancelListener(this));
        webTestView.chooserDialog.show();

    }
}
