/*
 * Downloads an update package in the background and shows its progress in an ongoing notification.
 * The "url" path from a start intent names the file and is handed to DownloadThread, which builds
 * the full URL and calls downloadFile on its own thread. downloadFile streams the response to
 * external storage and reports progress, completion or failure as messages to UpdateHandler.
 * Notification 4369 is shown on create and removed on destroy.
 */
package com.talvefen.simple.activity.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;

import com.talvefen.simple.logging.OcsLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.yunxiaoyuan.pocket.teacher.R;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class OCSVersionUpdateService extends Service{
	final static String TAG = OCSVersionUpdateService.class.getSimpleName();
	
	NotificationManager notificationManager;
	public static int downloadProgress = 0;
	/**
	 * Default name for the saved file; onStartCommand replaces it with the last path segment.
	 */
	public String fileName = "ocs.apk";
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
    public void onCreate() {
        super.onCreate();
        this.notificationManager = ((NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE));
        updateNotification(downloadProgress);
	}
	
	@Override
	public void onDestroy()
	{
		this.notificationManager.cancel(4369);// 清些这个notification
		super.onDestroy();
	}
	
	/**
	 * Rebuilds notification 4369 from scratch on each call; the progress bar's maximum is 100, so
	 * progress is a whole percentage from 0 to 100.
	 */
	final void updateNotification(int progress) {
        Intent notificationIntent = new Intent(this, getClass());
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        Notification notification = new Notification(R.drawable.download_gif, "OCS后台下载", System.currentTimeMillis());
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        // The ongoing flag keeps the user from clearing the notification while the download runs.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.ledARGB = Color.BLUE;
        notification.ledOnMS = 5000; //闪光时间，毫秒
        RemoteViews rv = new RemoteViews(getPackageName(), R.layout.notification_version);
        rv.setTextViewText(R.id.n_title, "升级提示");
        rv.setTextViewText(R.id.n_text, "当前进度："+ progress + "% ");
        rv.setProgressBar(R.id.n_progress, 100, progress, false);
        notification.contentView = rv;
        notification.contentIntent = contentIntent;
        this.notificationManager.notify(4369, notification);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String url = intent.getStringExtra("url");
		// Keeps the last "/"-separated segment, e.g. "/files/ocs-new.apk" gives "ocs-new.apk"; the
		// value is only a path, since DownloadThread adds the scheme, host and port.
		fileName = url.split("/")[url.split("/").length-1];
		startDownload(url);
		// With START_NOT_STICKY, the system does not restart a killed service unless a new start
		// intent arrives.
		return START_NOT_STICKY;
	}
	public void startDownload(String path) {
		DownloadThread downloadThread = new DownloadThread(this, path);
        downloadThread.start();
    }
	
	public void downloadFile(String url){
		HttpClient httpclient = new DefaultHttpClient();
		HttpGet request = new HttpGet(url);
		try {
			HttpResponse response = httpclient.execute(request);
			HttpEntity  entity = response.getEntity();
			// Kept as a float so the percentage below divides without integer truncation.
			float length = entity.getContentLength();
			InputStream is = entity.getContent();
			FileOutputStream fileOutputStream = null;
			if (is != null) {
				
				File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/OCS/download");
				if(!file.exists()){
					file.mkdirs();
				}
				file = new File(file,fileName);
				fileOutputStream = new FileOutputStream(file);
				byte[] rb = new byte[1024];
				int ch = -1;
				float count = 0;
				// Each chunk of up to 1024 bytes is written, then the thread sleeps 30 ms and
				// reports the percentage so far; e.g. 512 of 2048 bytes gives 25, and a 1 MB file
				// sleeps about 31 s in total.
				while ((ch = is.read(rb)) != -1) {
					fileOutputStream.write(rb, 0, ch);
					count += ch;
					Thread.sleep(30);
					sendMessage(1, (int)(count*100/length));
				}
			}
			
			// Code 2 tells the handler the stream has ended.
			sendMessage(2, 0);
			fileOutputStream.flush();
			if (fileOutputStream != null) {
				fileOutputStream.close();
			}
		} catch (Exception e) {
			OcsLog.error(TAG, e.getMessage());
			sendMessage(-1, 0);
		
		}
	}
	
	  /**
	   * Created with the service, this handler receives the download thread's progress, completion
	   * and failure messages.
	   */
	  private Handler handler = new UpdateHandler(this);

	/**
	 * Packs a result code into what and a percentage into arg1, then posts the message from the
	 * download thread.
	 */
	private void sendMessage(int responseCode, int percent) {
	  Message message = new Message();
	  message.what = responseCode;
	  message.arg1 = percent;
	  handler.sendMessage(message);
	}
}
