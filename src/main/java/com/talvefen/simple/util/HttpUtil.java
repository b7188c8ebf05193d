/*
 * Provides HTTP helpers on Apache HttpClient: createHttpClient makes a client for one scheme and
 * port, and isNetworkAvailable scans Android connectivity. uploadFile posts form fields plus one
 * file as multipart, building a fresh client per call and shutting it down after the response.
 * Checked exceptions from the upload reach the caller unchanged through sneakyThrow.
 */
package com.talvefen.simple.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.File;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpProtocolParams;

import com.talvefen.simple.activity.http.FormFile;

/**
 * HTTP工具类
 */
public class HttpUtil {

	private static final Logger logger = Logger.getLogger(HttpUtil.class.getName());
	static KeyStore keyStore;

	static {
		// Prepares an empty key store when the class loads, and any failure is silently swallowed.
		try {
			keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
			keyStore.load(null, null);
		} catch (Exception e) {
		}
	}

	/**
	 * 创建一个HttpClient
	 * @param protocol 协议(http或https)
	 * @param port 端口
	 * @return 创建的HttpClient，出错时返回默认的HttpClient
	 */
	public static HttpClient createHttpClient(String protocol, int port) {
		DefaultHttpClient client;
		try {
			BasicHttpParams params = new BasicHttpParams();
			HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(params, "UTF-8");
			SchemeRegistry registry = new SchemeRegistry();
			// Only "https", in any letter case, gets the SSL factory; every other protocol string,
			// null included, is registered as plain http on the given port.
			if ("https".equalsIgnoreCase(protocol)) {
				SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
				registry.register(new Scheme("https", sf, port));
			} else {
				registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), port));
			}

			ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(params, registry);
			client = new DefaultHttpClient(manager, params);
		} catch (Exception e) {
			logger.log(Level.WARNING, "创建HttpClient异常", e);
			client = new DefaultHttpClient();
		}
		return client;
	}

	/**
	 * 判断当前是否有已连接的网络
	 * @return boolean 网络状态值
	 */
	public static boolean isNetworkAvailable(Context mContext) {
		boolean flag = false;
		ConnectivityManager cm = (ConnectivityManager)mContext.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true at the first network in CONNECTED state; a null array or no connected entry
		// gives false.
		NetworkInfo[] info = cm.getAllNetworkInfo();
		if (info != null) {
			for (int i = 0; i < info.length; i++) {
				if (info[i].getState() == NetworkInfo.State.CONNECTED) {
					return true;
				}
			}
		} else {
			return false;
		}
		return flag;
	}
	
	/**
	 * 上传文件
	 * @param RequestURL  请求路径 
	 * @param params 参数
	 * @param formFile 表单文件
	 * @return boolean 是否成功
	 */
	public static boolean uploadFile(String RequestURL, Map params, FormFile formFile) {
		URL url = null;
		try {
			url = new URL(RequestURL);
			// URL.getPort returns -1 when the URL names no explicit port, and that value is passed
			// straight to createHttpClient.
			HttpClient client = createHttpClient(url.getProtocol(), url.getPort());
			HttpPost post = new HttpPost(url.toString());

			MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE, null, Charset.forName("UTF-8"));
			File file = formFile.getFile();
			FileBody fileBody = new FileBody(file);

			Set<String> set = params.keySet();
			// Every parameter value is cast to String and added as a UTF-8 text part, ahead of the
			// file part, which always uses the name "file".
			for (String key : set) {
				String value = (String) params.get(key);
				StringBody sBody = new StringBody(value, Charset
						.forName("UTF-8"));
				entity.addPart(key, sBody);
			}
			entity.addPart("file", fileBody);
			post.setEntity(entity);
			HttpResponse response = client.execute(post);
			// The manager is shut down right after execute, and only the status line is read
			// afterward. Only code 200 counts as success, so 201 or 204 return false.
			client.getConnectionManager().shutdown();
			if (response != null) {
				if (response.getStatusLine().getStatusCode() == 200) {
					return true;
				} 
			}
		} catch (Throwable e) {
			// Any Throwable, checked IOException included, is rethrown unchanged rather than
			// turned into a false result.
			throw sneakyThrow(e);
		}
		return false;
	}

	// 不声明受检异常，原样抛出
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to the type variable has no run-time check, so the original Throwable is thrown
		// as it is. The RuntimeException return type lets callers write throw sneakyThrow(e).
		throw (T) thrown;
	}
}
