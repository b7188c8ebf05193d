/*
 * Checks a server's version.json for a different Android build and offers it to the user.
 * checkVersion must run first, off the main thread, since it performs a blocking HTTP GET. It
 * stores the fetched JSON in versionJson and returns a status code. showUpdateDialog then reads
 * the same JSON to fill apkUrl and the description. Its confirm button hands apkUrl to
 * startUpdateService, which starts the update service by intent.
 */
package com.talvefen.simple.update;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.talvefen.simple.util.HttpUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import net.yunxiaoyuan.pocket.teacher.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：升级提示
 */
public class AppUpdater {

	/**
	 * 上下文
	 */
	private Context context = null;

	private int errorCode = 0;

	private int retryCount = 0;

	private String description = "";

	private String currentVersion = null;
	
	/**
	 * Filled by showUpdateDialog and read by UpdateConfirmListener, so it stays empty until the
	 * dialog has parsed the JSON successfully.
	 */
	String apkUrl = "";

	/**
	 * 版本JSON
	 */
	private JSONObject versionJson;

	/**
	 * 构造函数
	 * 
	 * @param context
	 */
	public AppUpdater(Context context) {
		this.context = context;
	}

	/**
	 * Returns the versionName of the given installed package, or null when the package manager
	 * does not know that name.
	 */
	public static String getInstalledVersionName(Context context, String packageName) {
		String version = null;

		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
			version = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}

		return version;
	}

	/**
	 * Performs a GET and parses the whole body as one JSON object; any failure, from network
	 * errors to parse errors, is swallowed and yields null.
	 */
	public static JSONObject fetchJson(String url) {
		HttpClient httpClient = new DefaultHttpClient();
		StringBuilder strBuf = new StringBuilder();
		HttpGet httpGet;
		HttpResponse httpResponse;
		JSONObject jsonObject = null;
		httpGet = new HttpGet(url);

		try {
			HttpParams httpParams = httpClient.getParams();
			// Connection attempts give up after 8000 ms.
			HttpConnectionParams.setConnectionTimeout(httpParams, 8000);
			// 得到HttpResponse
			httpResponse = httpClient.execute(httpGet);
			// 提取Entity
			BufferedReader buffer = new BufferedReader(new InputStreamReader(httpResponse.getEntity().getContent()));
			String s = buffer.readLine();
			// 提取出返回的数据
			while (s != null) {
				// Lines are joined without separators, which JSON tolerates since line breaks
				// between tokens are only whitespace.
				strBuf.append(s);
				s = buffer.readLine();
			}
			String backjson = strBuf.toString();
			jsonObject = new JSONObject(backjson);
			return jsonObject;
		} catch (Exception e) {
		}
		return jsonObject;
	}

	/**
	 * 启动服务
	 */
	final void startUpdateService(String url) {
		Intent intent = new Intent("com.talvefen.OCS_UPDATE_SERVICE");
		// Limiting the intent to this app's package lets it resolve to the app's own service, as
		// newer Android versions require for startService.
		intent.setPackage(context.getPackageName());
		intent.putExtra("url", url);
		context.startService(intent);
	}

	/**
	 * 创建更新内容对话框
	 */
	public Dialog showUpdateDialog() {
		// versionJson must already be set by checkVersion; the nested "android" entry is read
		// again to get the release time, description and download url.
		String releaseTime = "";
		if (versionJson.has("android")) {
			try {
				String s = versionJson.getString("android");
				JSONObject jsonobject = new JSONObject(s);
				String dese = jsonobject.getString("description");
				releaseTime = jsonobject.getString("releasetime");
				apkUrl = jsonobject.getString("url");
				description = dese;
			} catch (JSONException e) {
				// On any missing key, apkUrl and description keep their earlier values, since each
				// is assigned only after every lookup before it succeeds.
				e.printStackTrace();
			}
		}
		Dialog dialog = new Dialog(context, R.style.dialog);
		dialog.setContentView(R.layout.custom_dialog);

		TextView title = (TextView) dialog.findViewById(R.id.dialogTitle);
		title.setText("新版本更新(" + releaseTime + ")");

		TextView content = (TextView) dialog.findViewById(R.id.dialogText);
		content.setText(description);

		TextView updateBtn = (TextView) dialog.findViewById(R.id.dialogLeftBtn);
		TextView cancelBtn = (TextView) dialog.findViewById(R.id.dialogRightBtn);

		updateBtn.setText("马上更新");
		updateBtn.setOnClickListener(new UpdateConfirmListener(this, dialog));

		cancelBtn.setText("以后再说");
		cancelBtn.setOnClickListener(new CancelUpdateListener(this, dialog));

		// Touching outside does not close the dialog; the caller must still call show on the
		// returned dialog.
		dialog.setCanceledOnTouchOutside(false);

		return dialog;
	}

	/**
	 * 检查更新
	 * 
	 * @return -1：网络出错 0：有新版本 1：无新版本 2：检测出错
	 */
	public Integer checkVersion(String serverURL) {
		String newversion = "";
		String dese;
		String releaseTime;
		String url;
		Integer flag;

		// Returns -1 without making any request when no network is available.
		if (HttpUtil.isNetworkAvailable(context)) {
			currentVersion = getInstalledVersionName(context,
					context.getPackageName());

			// The stored JSON is what showUpdateDialog reads later.
			versionJson = fetchJson(serverURL+"/mobile/version.json");

			if (null != versionJson) {
				if (versionJson.has("android")) {
					try {
						String s = versionJson.getString("android");
						JSONObject jsonobject = new JSONObject(s);
						newversion = jsonobject.getString("version");
						dese = jsonobject.getString("description");
						releaseTime = jsonobject.getString("releasetime");
						url = jsonobject.getString("url");
						System.out.println("version:" + newversion
								+ "description:" + dese + "releasetime:"
								+ releaseTime + "url:" + url);

					} catch (JSONException e) {
						e.printStackTrace();
						// An "android" entry that is not valid JSON, or lacks a key, returns 2 at
						// once.
						return 2;
					}
				}
			}

			// Versions are compared only for equality, not order: installed 1.2 with server 1.3 or
			// 1.1 gives 0, and equal strings give 1. A missing "android" entry, a failed fetch or
			// an unknown installed version gives 2.
			if (newversion.length() == 0 || currentVersion == null) {
				flag = 2;
			} else if (!newversion.equals(currentVersion)) {
				flag = 0;
			} else {
				flag = 1;
			}
		} else {
			flag = -1;
		}

		return flag;
	}
}
