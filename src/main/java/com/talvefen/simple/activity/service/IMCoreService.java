/*
 * Runs the instant-messaging session as an Android background service. On creation it loads the
 * stored account and password, registers a broadcast receiver, and, when credentials exist, starts
 * a login task and a call-state listener. Outgoing text and file sends go through the remote chat
 * and file services in HessionFactoryService, each call using the current client key. Incoming
 * person and group chats become lists of IMMessage through the parse methods, which split mixed
 * image and text content and start background receive tasks. Recent-conversation rows and the
 * badge count are kept in LocalDataDao. The helper task classes are built with this service, and
 * onDestroy raises the stopped and shuttingDown flags and shuts down the shared executor.
 */
package com.talvefen.simple.activity.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NPerson;
import cn.com.fenvavex.polabear.im.napi.chat.NChat;
import cn.com.fenvavex.polabear.im.napi.chat.NGroupChat;
import cn.com.fenvavex.polabear.im.napi.filetrans.NOfflineFile;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.ChatMain_Activity;
import com.talvefen.simple.activity.Welcome_Activity;
import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.activity.napi.NapiImp;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.entity.NewsEntity;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.FilePaths;
import com.talvefen.simple.util.HttpUtil;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.util.TextHelper;
import com.talvefen.simple.crypto.AesCipher;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.yunxiaoyuan.pocket.teacher.R;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;

public class IMCoreService extends Service {
    /**
     * Log tag, which is the simple class name.
     */
    static final String TAG = IMCoreService.class.getSimpleName();

    /**
     * Static, so the values decrypted in onCreate stay readable from other classes in the package
     * while the process lives, not just from this instance.
     */
    static String userAccount, userPassword;
    public static String openChatJid, openGroupId;
    /**
     * Process-wide counters that start at zero; being static, they are not reset when a new
     * service instance is created in the same process.
     */
    public static int unreadCount = 0, pendingCount = 0, retryCount = 0;
    /**
     * Alias of the service itself, passed where an API expects a Context, such as the
     * PendingIntent, the Notification.Builder and the LocalDataDao lookups.
     */
    Context context = this;
    NotificationManager notificationManager;
    Vibrator vibrator = null;
    Notification foregroundNotification;
    private String packageName;
    private ActivityManager activityManager = null;
    /**
     * stopped and shuttingDown are both set to true in onDestroy, and nothing here sets them back,
     * so they stay true for the rest of this instance's life.
     */
    boolean stopped = false;
    boolean shuttingDown = false;
    /**
     * Starts empty and is filled in onCreate from the local person record; it becomes the title of
     * the foreground notification.
     */
    String displayName = "";
    /**
     * Pool of five threads shared by startWorker and startBackgroundSync. After shutdownNow in
     * onDestroy, any further execute call on it throws RejectedExecutionException.
     */
    protected ExecutorService executor = Executors.newFixedThreadPool(5);
    SaveUserStore userStore;
    /**
     * Sent as the isPhone extra of the message-arrived broadcast; it stays false unless another
     * class changes it.
     */
    boolean isPhone = false;
    /**
     * Receives the presence messages posted by sendPresenceMessage.
     */
    Handler handler = new IMNotificationHandler(this);

    @Override
    public IBinder onBind(Intent arg0) {
        Log.d(TAG, "start---------------------->onBind() arg0:" + arg0);
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "start---------------------->onCreate()");
        System.out.println("服务启动~");
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        userStore = new SaveUserStore(getApplicationContext(), "SaveUser");
        // Tries to decrypt the stored values with a fixed key. If decryption throws for any
        // reason, the raw stored strings are used as they are.
        try {
            userAccount = AesCipher.decrypt(userStore.getAccount(),
                    "ENCRYPTION_KEY_PLACEHOLDER");
            userPassword = AesCipher.decrypt(userStore.getPassword(),
                    "ENCRYPTION_KEY_PLACEHOLDER");
        } catch (Exception e) {
            userAccount = userStore.getAccount();
            userPassword = userStore.getPassword();
        }
        // The lookup key is the account joined to the configured domain, so an account "user1" is
        // looked up as "user1@" followed by AppConfig.domain.
        displayName = LocalDataDao.getPerson(
                IMCoreService.this,
                userAccount + "@" + AppConfig.domain).getDisplayName();

        // 注册广播接收
        IntentFilter mIntent = new IntentFilter();
        // The three actions this service's receiver listens for; onDestroy unregisters the same
        // receiver.
        mIntent.addAction("ocs.sendmessage");
        mIntent.addAction("ocs.getmessage");
        mIntent.addAction("changepassward");
        registerReceiver(receiver, mIntent);

        // Null or empty credentials stop onCreate here, so neither LoginTask nor CallStateListener
        // is started for that instance.
        if (userAccount == null || userAccount.length() == 0 || userPassword == null
                || userPassword.length() == 0)
            return;

        // The login runs on its own thread and receives this service so it can reach its state and
        // helpers.
        new LoginTask(this).start();

        // 注册手机通话监听
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(
                new CallStateListener(this),
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "start---------------------->onStartCommand");
        if (intent != null) {
            if ("action_notification_control".equals(intent
                    .getAction())) {
                stopForeground(true);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        Log.d(TAG, "start---------------------->onDestroy()");
        super.onDestroy();
        userStore.setLogined(false);

        shuttingDown = true;
        stopped = true;

        HessionFactoryService.isLogined = false;

        executor.shutdownNow();
        // unregisterReceiver throws if the receiver is not registered, so the call is wrapped and
        // any exception is only printed.
        if (receiver != null) {
            try {
                unregisterReceiver(receiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        stopForeground(true);
        System.out.println("服务关闭~");
    }

    /**
     * Field initialisers run while the service object is constructed, so this receiver already
     * exists when onCreate registers it.
     */
    private BroadcastReceiver receiver = new IMActionReceiver(this);

    /**
     * type 0 sends a person chat to the jid in "to"; any other value sends a group chat to the
     * group id in "to". Font name, size, style flags and colour are fixed. A
     * ClientkeyFailedException from getClientkey is passed on to the caller.
     */
    final void sendChatMessage(int type, String body, int sendType, String to) throws ClientkeyFailedException {
        if (type == 0) {
            HessionFactoryService
                    .getChatService()
                    .chat(HessionFactoryService.getClientkey(), to, body,
                            "微软雅黑", 9, false, false, false,
                            "000000", sendType);
        } else {
            HessionFactoryService
                    .getChatService()
                    .groupChat(HessionFactoryService.getClientkey(), to,
                            body, "微软雅黑", 9, false, false, false,
                            "000000", sendType);
        }
    }

    /**
     * Packs the sender jid, the status text and the availability flag derived from the show value
     * into the message bundle, then posts it to the handler with what set to the given event code.
     */
    final void sendPresenceMessage(int event, String from, String show) {
        Message msg = handler.obtainMessage();
        msg.what = event;
        msg.getData().putString("JID", from);
        msg.getData().putString("presenceStatus", NapiImp.getStatus(show));
        msg.getData().putBoolean("presenceAvailable", NapiImp.isAvailable(show));
        handler.sendMessage(msg);
    }

    /**
     * Same person/group split as sendChatMessage: type 0 calls fileChat, any other value calls
     * groupFileChat, with the file id, name and size forwarded unchanged.
     */
    final void sendFileMessage(int type, String fileId, String fileName,
                               long size, String to) throws ClientkeyFailedException {
        if (type == 0) {
            HessionFactoryService
                    .getFileService()
                    .fileChat(HessionFactoryService.getClientkey(), to,
                            fileId, fileName, size);
        } else {
            HessionFactoryService
                    .getFileService()
                    .groupFileChat(HessionFactoryService.getClientkey(),
                            to, fileId, fileName, size);
        }
    }

    /**
     * Each send starts its own task thread. The message id is converted to a String by appending
     * an empty string, so a null id becomes the text "null".
     */
    final void sendText(IMMessage msg) {
        new ChatSendTask(this, msg.getMsgId() + "", msg).start();
    }

    /**
     * Unboxes element by element, e.g. {1L, 2L} becomes [1, 2]; a null element throws
     * NullPointerException during unboxing.
     */
    final long[] toPrimitiveLongs(Long[] ids) {
        long[] msgs = new long[ids.length];
        for (int i = 0; i < msgs.length; i++) {
            msgs[i] = ids[i];
        }
        return msgs;
    }

    /**
     * Starts a FileUploadTask thread for the message, keyed by its id text.
     */
    final void sendFile(IMMessage msg) {
        new FileUploadTask(this, msg.getMsgId() + "", msg).start();
    }

    /**
     * Starts an ImageUploadTask thread for the message, keyed by its id text.
     */
    final void sendImage(IMMessage msg) {
        new ImageUploadTask(this, msg.getMsgId() + "", msg).start();
    }

    /**
     * Starts a VoiceUploadTask thread for the message, keyed by its id text.
     */
    final void sendVoice(IMMessage msg) {
        new VoiceUploadTask(this, msg.getMsgId() + "", msg).start();
    }

    /**
     * Text shown in the recent-conversation list. A null message gives "". Transfer types 2, 3, 4
     * and 7 map to fixed placeholders for image, file, voice and location, and every other type
     * returns the message content.
     */
    final String getMessageSummary(IMMessage msg) {
        if (msg == null) {
            return "";
        } else if (msg.getTransType() == 2) {
            return "[图片]";
        } else if (msg.getTransType() == 3) {
            return "[文件]";
        } else if (msg.getTransType() == 4) {
            return "[语音]";
        } else if (msg.getTransType() == 7) {
            return "[位置]";
        } else {
            return msg.getContent();
        }
    }

    /**
     * Must run before isAppInForeground, because activityManager and packageName stay null until
     * this sets them.
     */
    final void initProcessWatch() {
        activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        packageName = getPackageName();

        new ProcessWatchTask(this).start();
    }

    /**
     * Replies only when the session status is 1 or 2, and never to a message whose transfer type
     * is 1. The reply text is the session value "set_auto_reply_value1", sent as a person chat to
     * the sender with send type 1. Any failure is only printed.
     */
    final void sendAutoReply(IMMessage msg) {
        // status=0在线；status=1忙碌；status=2离开
        if (((MainApplication) getApplicationContext()).getSession().getInt(
                "status") == 1
                || ((MainApplication) getApplicationContext()).getSession()
                .getInt("status") == 2) {
            if (msg.getTransType() != 1) {
                try {
                    HessionFactoryService
                            .getChatService()
                            .chat(HessionFactoryService.getClientkey(),
                                    msg.getFromSubJid(),
                                    ((MainApplication) getApplicationContext())
                                            .getSession().getString(
                                                    "set_auto_reply_value1"),
                                    "微软雅黑", 9, false, false, false,
                                    "000000", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Builds the notification once. While the field is non-null, later calls do nothing, and
     * nothing here clears it. Tapping the notification launches Welcome_Activity as a launcher
     * entry.
     */
    final void showForegroundNotification() {
        if (foregroundNotification == null) {
            Intent intent = new Intent(this,
                    Welcome_Activity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            PendingIntent pIntent = PendingIntent.getActivity(context, 0,
                    intent, PendingIntent.FLAG_UPDATE_CURRENT);
            foregroundNotification = new Notification.Builder(context)
                    .setContentTitle(displayName)
                    .setContentText(
                            getResources().getString(R.string.server_background)
                                    .toString()).setSmallIcon(R.drawable.notify)
                    .setWhen(System.currentTimeMillis()).setContentIntent(pIntent)
                    .setDefaults(Notification.DEFAULT_LIGHTS)
                    .setAutoCancel(true).setOngoing(true).build();
            // Id 281 is the notification id bound to the foreground state that stopForeground
            // later removes.
            startForeground(281, foregroundNotification);
        }
    }

    /**
     * Submits a WorkerTask to the shared five-thread pool.
     */
    final void startWorker() {
        executor.execute(new WorkerTask(this));
    }

    /**
     * True only when a running process whose name equals this package has importance
     * IMPORTANCE_FOREGROUND. A null process list gives false.
     */
    final boolean isAppInForeground() {
        boolean foreground = false;
        List<RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses != null) {
            for (RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    foreground = true;
                    break;
                }
            }
        }
        return foreground;
    }

    /**
     * Broadcasts the action "com.talvefen.MessageComeReceive" with the current isPhone value as an
     * extra.
     */
    final void sendMessageComeBroadcast() {
        Intent intentMessage = new Intent();
        intentMessage.putExtra("isPhone", isPhone);
        intentMessage.setAction("com.talvefen.MessageComeReceive");
        sendBroadcast(intentMessage);
    }

    /**
     * Maps the session status to a presence string: 2 gives AWAY, 1 gives BUSY, and any other
     * value, including 0, gives ONLINE. The checks run in that order against the same session
     * value.
     */
    final void setPresenceByStatus() throws ClientkeyFailedException {
        // status=0在线；status=1忙碌；status=2离开
        if (((MainApplication) getApplicationContext()).getSession().getInt(
                "status") == 2) {
            HessionFactoryService.getSessionService().setPresence(
                    HessionFactoryService.getClientkey(),
                    "AWAY");
        } else if (((MainApplication) getApplicationContext()).getSession()
                .getInt("status") == 1) {
            HessionFactoryService.getSessionService().setPresence(
                    HessionFactoryService.getClientkey(), "BUSY");
        } else {
            HessionFactoryService.getSessionService().setPresence(
                    HessionFactoryService.getClientkey(),
                    "ONLINE");
        }
    }

    /**
     * Vibrator patterns alternate off and on durations in milliseconds, starting with off. Here
     * that is wait 100, buzz 10, wait 100, buzz 10000, about 10.2 s in total. Repeat index -1
     * plays it once. A VibrateShakeTask thread is then started with this service.
     */
    private void vibrateShake() {
        vibrator = (Vibrator) getApplication().getSystemService(
                Service.VIBRATOR_SERVICE);
        long[] pattern = {100, 10, 100, 10000}; // 停止 开启 停止 开启
        // 0:表示以数组的第一个参数开始第一次震动;-1表示非重复,当不为-1时必须小于数据的长度
        vibrator.vibrate(pattern, -1);

        new VibrateShakeTask(this).start();
    }

    /**
     * Does nothing unless the session value "set_notif_vibration" is exactly 1. The pattern is
     * wait 10, buzz 10, wait 100, buzz 3000, about 3.1 s, played once before a VibrateVoiceTask
     * thread starts.
     */
    final void vibrateVoice() {
        if (((MainApplication) getApplicationContext()).getSession().getInt("set_notif_vibration") != 1)
            return;
        vibrator = (Vibrator) getApplication().getSystemService(
                Service.VIBRATOR_SERVICE);
        long[] pattern = {10, 10, 100, 3000}; // 停止 开启 停止 开启
        // 0:表示以数组的第一个参数开始第一次震动;-1表示非重复,当不为-1时必须小于数据的长度
        vibrator.vibrate(pattern, -1);

        new VibrateVoiceTask(this).start();
    }

    /**
     * 帮助方法，解析离线文件
     */
    public synchronized IMMessage createOfflineFileMessage(NOfflineFile o) {
        // Offline person file: type 0, transfer type 3 and state -1, with a fresh random id. The
        // name is the last backslash-separated segment of the sender's path. Content is the local
        // transfer path and the raw length joined by a newline, and the URL is DOWNLOAD_URL
        // followed by the file id. Long.parseLong throws if the length is not numeric.
        IMMessage message = new IMMessage();
        message.setType(0);
        message.setMsgId(UUID.randomUUID() + "");
        message.setTime(o.getSendTime() + "");
        message.setTransType(3);
        message.setMsgType(0);
        message.setFromSubJid(o.getFrom());
        String fileName = TextHelper.lastBackslashSegment(o.getFileName());
        MimeUtil.formatFileSize(Long.parseLong(o
                .getFileLength()));
        String filePath = FilePaths.TRANS_FILE_DIR + fileName;
        message.setContent(filePath + "\n" + o.getFileLength());
        message.setState(-1);
        message.setFileUrl(FilePaths.DOWNLOAD_URL + o.getFileId());
        message.setFileName(fileName);
        return message;
    }

    /**
     * 帮助方法，解析消息
     */
    public synchronized List parseChatMessage(NChat c, int type) {
        List list = new ArrayList();
        IMMessage message = new IMMessage();
        message.setType(type);
        message.setMsgId(UUID.randomUUID() + "");
        message.setTime(c.getSendTime() + "");
        message.setMsgType(0);
        message.setFromSubJid(c.getFrom());
        message.setTransType(c.getSendType());
        message.setPresence(c.getPresence());

        // 是否文本消息
        if (message.getTransType() == 2) {
            message.setContent(c.getContent());
            message.setTransType(0);
        }
        // 是否文件消息
        else if (message.getTransType() == 3) {
            // Type-3 content is expected as three newline-separated lines: URL, file name, size.
            // With fewer lines the split indexing throws ArrayIndexOutOfBoundsException.
            String fileName = c.getContent().split("\n")[1];
            String filePath = FilePaths.TRANS_FILE_DIR + fileName;
            message.setContent(filePath + "\n" + c.getContent().split("\n")[2]);
            message.setState(-1);
            message.setFileUrl(c.getContent().split("\n")[0]);
            message.setFileName(fileName);
        }
        // 是否语音消息
        else if (message.getTransType() == 4) {
            String fileName = "receive_" + UUID.randomUUID().toString()
                    + ".mp3";
            String filePath = FilePaths.TRANS_PPT_DIR + fileName;
            System.out.println(c.getContent());
            message.setContent(filePath + "\n" + c.getContent().split("\n")[1]);
            message.setState(1);

            new VoiceReceiveTask(this, message.getMsgId(), message,
                    c.getContent(), fileName).start();
        }
        // 可能是抖动或发送图片
        else {
            System.out.println("传过来的消息：" + c.getContent());
            // 抖一抖
            if ("Quiver:{183FE082AA9F44D880E0EE1DBBD2F02F}"
                    .equals(c.getContent())) {
                message.setContent("[您收到了一个抖动]");
                vibrateShake();
            }
            // 语音一下
            else if ("Voice:{A50ABBA8132A77191791390C3EB19FA1}"
                    .equals(c.getContent())) {
                message.setContent("[语音一下]");

                // The chat screen opens only when MainApplication.activities does not hold exactly
                // one entry. FLAG_ACTIVITY_NEW_TASK is required to start an activity from a
                // Service context. The "ocs.getvoice" broadcast is sent after the start request.
                if (MainApplication.activities.size() != 1) {// 判断是否有界面启动
                    NPerson person = LocalDataDao.getPerson(context,
                            message.getFromSubJid());
                    String name = person.getDisplayName();
                    Intent i = new Intent(context, ChatMain_Activity.class);
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra("to", message.getFromSubJid());
                    i.putExtra("name", name);
                    i.putExtra("state", true);
                    i.putExtra("voice", 1);

                    startActivity(i);

                    // 发送广播，开启语音界面
                    Intent intent = new Intent("ocs.getvoice");
                    sendBroadcast(intent);
                }
                // This marker always yields null instead of a list, whether or not the screen was
                // opened, so nothing is stored for it.
                return null;
            }
            // 对方取消语音
            else if ("CancelVoice:{A50ABBA8132A77191791390C3EB19FA1}"
                    .equals(c.getContent())) {
                // Unlike the voice request, the cancel marker still produces a stored message,
                // after an "ocs.cancelvoice" broadcast carrying the sender jid as "name".
                message.setContent("[对方取消语音]");

                // 发送广播，取消语音
                Intent intent = new Intent("ocs.cancelvoice");
                intent.putExtra("name", message.getFromSubJid());
                sendBroadcast(intent);
            }
            // 发送图片或文字
            else {
                // Keys are character offsets kept in ascending order by the TreeMap; only the keys
                // are used later. Each image token adds its start and end, and 0 is always added.
                // Example: "hi " + token + " there", where a token is "img:{" + 32 hex digits +
                // "." + extension + "}", 42 characters with "png". The keys are then {0, 3, 45}.
                Map<Integer, String> cutPoints = new TreeMap<Integer, String>();
                Pattern imagePattern = Pattern
                        .compile("(img)\\:\\{[a-fA-F0-9]{32}\\.[a-zA-Z]{1,5}\\}");
                String content = c.getContent();
                Matcher imageMatcher = imagePattern.matcher(content);
                boolean in = false;
                while (imageMatcher.find()) {
                    in = true;
                    int a = imageMatcher.start();
                    cutPoints.put(0, "");
                    cutPoints.put(a, imageMatcher.group());
                    cutPoints.put(imageMatcher.end(), "");
                }
                // 图文混合
                if (in == true) {
                    List sList = new ArrayList();
                    list = new ArrayList();
                    System.out.println("存在~");
                    // Slices the content between consecutive keys, with the last key running to
                    // the end. Empty slices are dropped, so a token at offset 0 or at the very end
                    // adds no empty text. In the example the pieces are "hi ", the token, and "
                    // there".
                    Integer[] i = cutPoints.keySet().toArray(new Integer[0]);
                    for (int k = 0; k < i.length; k++) {
                        if (k == i.length - 1) {
                            if (content.substring(i[k], content.length())
                                    .length() > 0) {
                                sList.add(content.substring(i[k],
                                        content.length()));
                            }
                        } else {
                            if (content.substring(i[k], i[k + 1]).length() > 0) {
                                sList.add(content.substring(i[k], i[k + 1]));
                            }
                        }
                    }

                    for (int k = 0; k < sList.size(); k++) {
                        String s = (String) sList.get(k);
                        Matcher m = imagePattern.matcher(s);
                        IMMessage im = new IMMessage();
                        // matches() needs the whole piece to be a token, so text pieces fall to
                        // the else branch. The local name is "receive_" plus a UUID plus the
                        // extension taken from the dot up to, but not including, "}", e.g. ".png".
                        if (m.matches()) {
                            String fileName = "receive_" + UUID.randomUUID()
                                    + s.substring(s.indexOf("."),
                                    s.indexOf("}"));
                            String filePath = FilePaths.TRANS_PIC_DIR + fileName;
                            im.setMsgId(UUID.randomUUID() + "");
                            im.setTransType(2);
                            im.setContent(filePath);
                            im.setState(1);
                            im.setType(type);
                            im.setTime(c.getSendTime() + "");
                            im.setMsgType(0);
                            im.setFromSubJid(c.getFrom());
                            im.setPresence(c.getPresence());

                            // The task gets its own random id rather than im's message id, along
                            // with the token text and the local file name.
                            new ImageReceiveTask(this, UUID.randomUUID() + "",
                                    im, s, fileName).start();
                        } else {
                            im.setMsgId(UUID.randomUUID() + "");
                            im.setContent(s);
                            im.setType(type);
                            im.setTime(c.getSendTime() + "");
                            im.setMsgType(0);
                            im.setFromSubJid(c.getFrom());
                            im.setTransType(0);
                            im.setPresence(c.getPresence());
                        }
                        list.add(im);
                    }
                    System.out.println("图文消息：" + c.getContent() + "长度："
                            + list.size());
                    // Mixed content returns here, so the outer message built at the top is not
                    // added to this list.
                    return list;
                } else {
                    // A message id made of exactly 32 uppercase hex characters marks a file.
                    // Content is "URL\npath\nsize": the name is the last backslash segment of the
                    // path, and the size is formatted by MimeUtil. A non-numeric size makes
                    // Long.parseLong throw.
                    Pattern filePattern = Pattern.compile("[A-F0-9]{32}");
                    // 文件消息
                    if (c.getMessageId() != null
                            && filePattern.matcher(c.getMessageId()).matches()) {
                        String fileUrl = c.getContent().split("\n")[0];
                        String[] pathParts = c.getContent().split("\n")[1]
                                .split("\\\\");
                        String fileName = pathParts[pathParts.length - 1];
                        String fileSize = MimeUtil.formatFileSize(Long
                                .parseLong(c.getContent().split("\n")[2]));
                        String filePath = FilePaths.TRANS_FILE_DIR + fileName;
                        message.setTransType(3);
                        message.setContent(filePath + "\n" + fileSize);
                        message.setState(-1);
                        message.setFileUrl(FilePaths.DOWNLOAD_URL + fileUrl);
                        message.setFileName(fileName);
                        System.out.println("文件消息：" + c.getContent());
                    } else {
                        // 地址消息
                        Pattern locationPattern = Pattern
                                .compile("(location)\\:\\{[0-9]{1,10}\\,[0-9]{1,10}\\,[0-9a-z]{1,}\\}");
                        Matcher locationMatcher = locationPattern.matcher(c
                                .getContent());
                        if (locationMatcher.find()) {
                            message.setContent(c.getContent());
                            message.setTransType(7);
                        } else {
                            System.out.println("其他消息：" + c.getContent());
                            message.setContent(c.getContent());
                        }
                    }
                }
            }
        }

        // All branches that did not return early add the single message here.
        list.add(message);
        return list;
    }

    /**
     * Group version of parseChatMessage. Every message, including each image or text piece,
     * carries the group id. It has no voice-request, cancel or location handling and uses the
     * group receive tasks. It never returns null; at worst it returns one message.
     */
    public synchronized List parseGroupChatMessage(NGroupChat c, int type) {
        List list = new ArrayList();
        IMMessage message = new IMMessage();
        message.setType(type);
        message.setGroupId(c.getGroupId());
        message.setMsgId(UUID.randomUUID() + "");
        message.setTime(c.getSendTime() + "");
        message.setMsgType(0);
        message.setFromSubJid(c.getFrom());
        message.setTransType(c.getSendType());
        message.setPresence(c.getPresence());

        // 是否文本消息
        if (message.getTransType() == 2) {
            message.setContent(c.getContent());
            message.setTransType(0);
        }
        // 是否文件消息
        else if (message.getTransType() == 3) {
            // Same three-line "URL\nname\nsize" layout as person file messages, with the same
            // exception if a line is missing.
            String fileName = c.getContent().split("\n")[1];
            String filePath = FilePaths.TRANS_FILE_DIR + fileName;
            message.setContent(filePath + "\n" + c.getContent().split("\n")[2]);
            message.setState(-1);
            message.setFileUrl(c.getContent().split("\n")[0]);
            message.setFileName(fileName);
        }
        // 是否语音消息
        else if (message.getTransType() == 4) {
            // Group voice uses the same "receive_<uuid>.mp3" naming under TRANS_PPT_DIR, but the
            // task is GroupVoiceReceiveTask.
            String fileName = "receive_" + UUID.randomUUID().toString()
                    + ".mp3";
            String filePath = FilePaths.TRANS_PPT_DIR + fileName;
            message.setContent(filePath + "\n" + c.getContent().split("\n")[1]);
            message.setState(1);

            new GroupVoiceReceiveTask(this, message.getMsgId() + "", message,
                    c.getContent(), fileName).start();
        }
        // 可能是抖动或发送图片
        else {
            // 抖一抖
            if ("Quiver:{183FE082AA9F44D880E0EE1DBBD2F02F}"
                    .equals(c.getContent())) {
                message.setContent("[您收到了一个抖动]");
                vibrateShake();
            }
            // 发送图片或文字
            else {
                // Same offset splitting as in parseChatMessage; see the worked example there.
                Map<Integer, String> cutPoints = new TreeMap<Integer, String>();
                Pattern imagePattern = Pattern
                        .compile("(img)\\:\\{[a-fA-F0-9]{32}\\.[a-zA-Z]{1,5}\\}");
                String content = c.getContent();
                Matcher imageMatcher = imagePattern.matcher(content);
                boolean in = false;
                while (imageMatcher.find()) {
                    in = true;
                    int a = imageMatcher.start();
                    cutPoints.put(0, "");
                    cutPoints.put(a, imageMatcher.group());
                    cutPoints.put(imageMatcher.end(), "");
                }
                // 图文混合
                if (in == true) {
                    List sList = new ArrayList();
                    list = new ArrayList();
                    System.out.println("存在~");
                    Integer[] i = cutPoints.keySet().toArray(new Integer[0]);
                    for (int k = 0; k < i.length; k++) {
                        if (k == i.length - 1) {
                            if (content.substring(i[k], content.length())
                                    .length() > 0) {
                                sList.add(content.substring(i[k],
                                        content.length()));
                            }
                        } else {
                            if (content.substring(i[k], i[k + 1]).length() > 0) {
                                sList.add(content.substring(i[k], i[k + 1]));
                            }
                        }
                    }

                    // Each piece becomes its own message. Image pieces start a
                    // GroupImageReceiveTask, and text pieces become transfer type 0.
                    for (int k = 0; k < sList.size(); k++) {
                        String s = (String) sList.get(k);
                        Matcher m = imagePattern.matcher(s);
                        IMMessage im = new IMMessage();
                        if (m.matches()) {
                            String fileName = "receive_" + UUID.randomUUID()
                                    + s.substring(s.indexOf("."),
                                    s.indexOf("}"));
                            String filePath = FilePaths.TRANS_PIC_DIR
                                    + fileName;
                            im.setMsgId(UUID.randomUUID() + "");
                            im.setTransType(2);
                            im.setContent(filePath);
                            im.setState(1);
                            im.setType(type);
                            im.setGroupId(c.getGroupId());
                            im.setTime(c.getSendTime() + "");
                            im.setMsgType(0);
                            im.setFromSubJid(c.getFrom());
                            im.setPresence(c.getPresence());

                            new GroupImageReceiveTask(this,
                                    UUID.randomUUID() + "", im, s,
                                    fileName).start();
                        } else {
                            im.setMsgId(UUID.randomUUID() + "");
                            im.setContent(s);
                            im.setType(type);
                            im.setGroupId(c.getGroupId());
                            im.setTime(c.getSendTime() + "");
                            im.setMsgType(0);
                            im.setFromSubJid(c.getFrom());
                            im.setTransType(0);
                            im.setPresence(c.getPresence());
                        }
                        list.add(im);
                    }
                    // Mixed group content returns only the split pieces, not the outer message.
                    return list;
                } else {
                    // Same 32-uppercase-hex id rule as person chats. Here the file name comes from
                    // TextHelper.lastBackslashSegment instead of a manual split.
                    Pattern p = Pattern.compile("[A-F0-9]{32}");
                    // 文件消息
                    if (c.getMessageId() != null
                            && p.matcher(c.getMessageId()).matches()) {
                        String fileUrl = c.getContent().split("\n")[0];
                        String fileName = TextHelper.lastBackslashSegment(c
                                .getContent().split("\n")[1]);
                        String fileSize = MimeUtil.formatFileSize(Long
                                .parseLong(c.getContent().split("\n")[2]));
                        String filePath = FilePaths.TRANS_FILE_DIR
                                + fileName;
                        message.setTransType(3);
                        message.setContent(filePath + "\n" + fileSize);
                        message.setState(-1);
                        message.setFileUrl(FilePaths.DOWNLOAD_URL + fileUrl);
                        message.setFileName(fileName);
                        System.out.println("文件消息：" + c.getContent());
                    } else {
                        System.out.println("其他消息：" + c.getContent());
                        message.setContent(c.getContent());
                    }
                }
            }
        }
        // Default path: one group message in the list.
        list.add(message);
        return list;
    }

    /**
     * The stored NewsEntity's id field is treated as the current count. With no record the count
     * is written as 1, otherwise e.g. id 4 becomes 5. synchronized keeps this read-then-write from
     * interleaving with other callers on the same service instance.
     */
    protected synchronized void incrementMessageCount() {
        // 有消息需要显示
        NewsEntity news = LocalDataDao.getNewsInfo(this);
        if (news == null) {
            LocalDataDao.updateBubbleNewsCount(this, 1);
        } else {
            int count = news.getId();
            LocalDataDao.updateBubbleNewsNumber(this, count + 1);
        }
    }

    /**
     * The map must hold an entry for fromSubJid; a missing entry makes the getTime calls throw
     * NullPointerException. Existing rows are found by a linear scan over all recents.
     */
    protected synchronized void updateRecentContact(String fromSubJid,
                                                    HashMap<String, IMMessage> imMessagType2Map) {
        boolean isNewRecent = true;
        // 更新最近联系人列表
        List<ConversationEntity> recents = LocalDataDao.getRecents(this);
        for (ConversationEntity r : recents) {
            // Recents are keyed by the jid field. Every matching row is
            // incremented, not just the first.
            if (r.getJid().equals(fromSubJid)) {
                r.setCount(r.getCount() + 1);
                // The content field receives the message time and the time field receives the
                // summary text. The insert path below fills them the same way, so code reading
                // recents must expect this layout.
                r.setContent(imMessagType2Map.get(fromSubJid).getTime());
                r.setTime(getMessageSummary(imMessagType2Map.get(fromSubJid)));
                LocalDataDao.updateRecent(this, r);
                isNewRecent = false;
            }
        }

        // 如果是新的最近联系人，那么插入
        if (isNewRecent) {
            // For a new row the person is fetched remotely. The title is the display name and the
            // id is the gender, and the person record is saved or updated by name. A null person
            // uses the jid as the title. If the fetch throws, the row is still saved without a
            // title.
            ConversationEntity r = new ConversationEntity();
            try {
                NPerson person = HessionFactoryService
                        .getDirectoryService().getPerson(
                                HessionFactoryService.getClientkey(),
                                fromSubJid);
                if (person != null) {
                    r.setTitle(person.getDisplayName());
                    r.setId(person.getGender());

                    // 保存或更新用户信息
                    if (LocalDataDao.hasPersonRecord(this, person.getName())) {
                        LocalDataDao.updatePerson(this, person);
                    } else {
                        LocalDataDao.savePerson(this, person,
                                UUID.randomUUID() + "");
                    }
                } else {
                    r.setTitle(fromSubJid);
                }
            } catch (ClientkeyFailedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            r.setTime(getMessageSummary(imMessagType2Map.get(fromSubJid)));
            // 存收到消息的时间
            r.setContent(imMessagType2Map.get(fromSubJid).getTime());
            r.setJid(fromSubJid);
            // A new person row starts with a count of 1 and state 0; updateRecentGroup uses state
            // 1 for group rows.
            r.setCount(1);
            r.setState(0);
            LocalDataDao.saveRecent(this, r);
        }
    }

    /**
     * The client comes from HttpUtil with the URL's protocol and port; URL.getPort is -1 when no
     * port is written in the URL. The body is copied in 1024-byte chunks. Any exception during the
     * request, the directory check or the copy returns false.
     */
    public boolean downloadFile(String url, String filePath, String fileName,
                                IMMessage message) {
        try {
            URL u = new URL(url);
            HttpGet httpRequest = new HttpGet(url);
            HttpClient httpClient = HttpUtil.createHttpClient(u.getProtocol(),
                    u.getPort());

            HttpResponse httpResponse = httpClient.execute(httpRequest);
            InputStream inputStream = httpResponse.getEntity().getContent();

            FileOutputStream outputFile = null;
            if (inputStream != null) {
                File dir = new File(filePath);
                // The target directory and its parents are created if missing before the file is
                // placed in it.
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File file = new File(dir, fileName);
                // A file name such as "../x" resolves outside dir, so the input is closed and
                // false is returned without writing anything.
                if (!isInsideDirectory(dir, file)) {
                    inputStream.close();
                    return false;
                }
                outputFile = new FileOutputStream(file);
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = inputStream.read(buffer)) != -1) {
                    outputFile.write(buffer, 0, byteCount);
                }
            }
            outputFile.flush();
            if (outputFile != null) {
                outputFile.close();
            }
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links. The trailing separator makes
     * "/data/files2/a" fail against dir "/data/files", since "/data/files2/a" does not start with
     * "/data/files/".
     */
    private static boolean isInsideDirectory(File dir, File file)
            throws java.io.IOException {
        String dirPath = dir.getCanonicalPath();
        String path = file.getCanonicalPath();
        return path.startsWith(dirPath.endsWith(File.separator) ? dirPath
                : dirPath + File.separator);
    }

    /**
     * 帮助方法，解析离线文件
     */
    public synchronized IMMessage createGroupOfflineFileMessage(
            NOfflineFile o) {
        // Group offline file: type 1 with the group id. Unlike the person version, the content
        // holds the size formatted by MimeUtil instead of the raw length.
        IMMessage message = new IMMessage();
        message.setMsgId(UUID.randomUUID() + "");
        message.setType(1);
        message.setGroupId(o.getGroupId());
        message.setTime(o.getSendTime() + "");
        message.setTransType(3);
        message.setMsgType(0);
        message.setFromSubJid(o.getFrom());
        String fileName = TextHelper.lastBackslashSegment(o.getFileName());
        String fileSize = MimeUtil.formatFileSize(Long.parseLong(o
                .getFileLength()));
        String filePath = FilePaths.TRANS_FILE_DIR + fileName;
        message.setContent(filePath + "\n" + fileSize);
        message.setState(-1);
        message.setFileUrl(FilePaths.DOWNLOAD_URL + o.getFileId());
        message.setFileName(fileName);
        return message;
    }

    /**
     * Submits a MessagePollTask to the same shared pool as startWorker.
     */
    public void startBackgroundSync() {
        executor.execute(new MessagePollTask(this));
    }

    /**
     * 更新群组的最近联系人记录，不存在则加入该列表；群组和发消息人不在数据库中时保存到数据库。
     */
    protected synchronized void updateRecentGroup(String groupId,
                                                  HashMap<String, IMMessage> imMessagType2Map) {
        // Same linear scan and field layout as updateRecentContact, keyed by group id, and the map
        // must hold an entry for groupId.
        boolean isNewRecent = true;
        List<ConversationEntity> recents = LocalDataDao.getRecents(this);
        for (ConversationEntity c : recents) {
            if (c.getJid().equals(groupId)) {
                c.setCount(c.getCount() + 1);
                c.setContent(imMessagType2Map.get(groupId).getTime());
                c.setTime(getMessageSummary(imMessagType2Map.get(groupId)));
                LocalDataDao.updateRecent(this, c);

                isNewRecent = false;
            }
        }

        if (isNewRecent) {
            // A new group row fetches the group remotely and saves or updates it by group id,
            // using a fixed title when the group is null. It is saved with count 1 and state 1.
            ConversationEntity c = new ConversationEntity();
            try {
                NGroup group = HessionFactoryService
                        .getGroupService().getGroup(
                                HessionFactoryService.getClientkey(), groupId);
                if (group != null) {
                    c.setTitle(group.getDisplayName());

                    // 保存或更新群组信息
                    if (LocalDataDao.hasGroup(this, group.getGroupId())) {
                        LocalDataDao.updateGroup(this, group);
                    } else {
                        LocalDataDao.saveGroup(this, group);
                    }
                } else {
                    c.setTitle("未知群组");
                }
            } catch (ClientkeyFailedException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            c.setTime(getMessageSummary(imMessagType2Map.get(groupId)));
            // 存收到消息的时间
            c.setContent(imMessagType2Map.get(groupId).getTime());
            c.setJid(groupId);
            c.setCount(1);
            c.setState(1);
            LocalDataDao.saveRecent(this, c);
        }

        // 发消息人
        try {
            NPerson person = HessionFactoryService
                    .getDirectoryService().getPerson(
                            HessionFactoryService.getClientkey(),
                            imMessagType2Map.get(groupId).getFromSubJid());
            if (person != null) {
                if (!LocalDataDao.hasPersonRecord(this, person.getName())) {
                    LocalDataDao.savePerson(this, person,
                            UUID.randomUUID() + "");
                }
            }
        } catch (ClientkeyFailedException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
