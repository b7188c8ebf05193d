/*
 * Runs a group chat screen: it shows the stored messages in a list, sends text, voice, picture and
 * file messages, and lets the user retry failed sends and downloads. The bottom bar switches
 * between a text field and a push-to-talk button. One GridView is shared by a four-column function
 * menu and a six-column face panel, and flags such as isMoreOpen, emojiOpen and pttMode record
 * which panel is open. Camera, album, editor and file-picker results come back through
 * onActivityResult keyed by request code, while onResume sends any album selection left in
 * ShowAllPhoto. onCreate must load the group and build the views before onResume runs, because
 * onResume uses the adapter and background view that initViews creates.
 */
package com.talvefen.simple.activity.workgroup;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.resources.DrawableIds;

import cn.com.fenvavex.polabear.im.napi.NGroup;

import com.king.photo.activity.ImageFile;
import com.king.photo.activity.ShowAllPhoto;
import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.imagetransfer.PhotosEditActivity;
import com.talvefen.simple.activity.item.FormFiles_Activity;
import com.talvefen.simple.activity.item.UserInfoActivity;
import com.talvefen.simple.activity.personinfo.PersonalInfoActivity;
import com.talvefen.simple.activity.storage.ConfigDao;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.adapter.FunctionMenuAdapter;
import com.talvefen.simple.audiorecorder.AudioRecorder;
import com.talvefen.simple.entity.FastReplyEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.AppConfig;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.DialogFactory;
import com.talvefen.simple.util.ListViewUtil;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.util.ScreenUtil;
import com.talvefen.simple.view.set.HistoryChatRecordView;

import net.yunxiaoyuan.pocket.teacher.R;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class ChatGroupMainActivity extends BaseChatActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    static final String TAG = ChatGroupMainActivity.class.getSimpleName();

    /**
     * Static, so the path set by openCamera, or by an album pick in onActivityResult, is still
     * readable when the camera or editor result arrives. Its value is shared by every instance of
     * the screen.
     */
    public static String cameraImagePath = null;

    private TextView userNameView;
    private Button sendButton = null;
    private Button pttButton = null;
    private Button backButton = null;

    private ListView messageListView;
    private EditText inputEdit = null;
    ChatGroupMessageAdapter messageAdapter = null;

    /**
     * True while the function grid is open. onClick passes it to toggleMoreMenu as the current
     * state, so each tap on the plus icon flips it.
     */
    private boolean isMoreOpen = false;
    boolean emojiOpen = false;

    private boolean subMenuVisible = false;
    /**
     * True while the push-to-talk button replaces the text field. toggleVoiceMode receives it as
     * the current state, and toggleMoreMenu resets it when the function grid opens.
     */
    private boolean pttMode = false;

    private View subMenuView = null;

    private ImageView moreButton = null;
    private ImageView pttToggleButton = null;

    /**
     * Holds the 81 placeholder strings, filled by showEmojiFaceGrid. onItemClick uses the entry at
     * the tapped position as the text behind the face image it inserts.
     */
    private String[] emojiTexts = new String[81];
    GridView emojiGrid = null;

    Dialog confirmDialog = null;

    private RelativeLayout backgroundLayout = null;

    int recordState = 0;
    /**
     * Holds the message from the last retry tap. The retry dialogs are given only the activity,
     * not the message, and the field stays set after the dialog closes.
     */
    IMMessage selectedMessage = null;

    private Dialog dialog = null;
    private ImageButton rightButton = null;

    private NGroup group = null;

    AudioRecorder audioRecorder = null;
    /**
     * Set once in onCreate, in pixels converted from dp. These two fields are only written in this
     * class.
     */
    private int bubbleMaxWidth;
    private int bubbleMargin;
    RelativeLayout voiceRecordLayout;
    ImageView recordingLight1, recordingLight2, recordingLight3;
    TextView recordTimeText;
    TextView hintText;
    double recordLevel;
    int lastPlaySide;
    float recordSeconds;
    Bitmap defaultPicBitmap, defaultHeadBitmap;
    /**
     * One playback flag shared by both sides' voice bubbles. While it is true, a tap on any voice
     * bubble stops playback instead of starting a new clip.
     */
    boolean isPlaying;
    MediaPlayer mediaPlayer;
    Animation lightAnimation1, lightAnimation2, lightAnimation3;
    String lastPath;

    /**
     * Each handler and the scroll listener is built with this activity, so they can reach its
     * fields and methods.
     */
    Handler groupMainHandler = new GroupMainHandler(this);

    Handler refreshHandler = new RefreshHandler(this);

    private Handler messageHandler = new ChatMessageHandler(this);
    Handler imageHandler = new ChatImageHandler(this);
    AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

    /**
     * 文本、语音
     **/
    private void toggleVoiceMode(boolean hint) {
        // The argument is the current mode, so true means voice mode is on and the method switches
        // back to text. onClick passes pttMode, which makes each tap on the icon flip the mode.
        if (hint) // 显示文本
        {
            sendButton.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            pttButton.setVisibility(View.GONE);
            pttToggleButton.setImageResource(R.drawable.chat_bottom_ptt);
            pttMode = false;
        } else// 显示语音
        {
            sendButton.setVisibility(View.GONE);
            inputEdit.setVisibility(View.GONE);
            pttButton.setVisibility(View.VISIBLE);
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden only when isActive reports that an input method is active.
            // This stops the soft keyboard from covering the push-to-talk button.
            final boolean isOpen = imm.isActive();
            if (isOpen) {
                // 隐藏输入法
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            }
            // An open function grid is closed so that only the push-to-talk button stays in the
            // bottom bar.
            if (isMoreOpen) {
                hideEmojiGrid();

                moreButton.setImageResource(R.drawable.chat_bottom_unfold);
                isMoreOpen = false;
            }
            pttToggleButton.setImageResource(R.drawable.chat_bottom_txt);
            pttMode = true;
        }
    }

    /**
     * 加号功能块
     **/
    private void toggleMoreMenu(boolean hint) {
        // As in the other toggles, true means the grid is open now and should be closed.
        if (hint) // 收起
        {
            hideEmojiGrid();

            if (pttMode) {
                sendButton.setVisibility(View.GONE);
                inputEdit.setVisibility(View.GONE);
                pttButton.setVisibility(View.VISIBLE);
                pttMode = false;
                pttToggleButton.setImageResource(R.drawable.chat_bottom_txt);
            }

            moreButton.setImageResource(R.drawable.chat_bottom_unfold);
            isMoreOpen = false;
        } else {
            showFunctionGrid();
            moreButton.setImageResource(R.drawable.chat_bottom_fold);

            // The function grid belongs to the text layout, so voice mode is turned off and the
            // text field and send button return when the grid opens.
            if (pttMode) {
                sendButton.setVisibility(View.VISIBLE);
                inputEdit.setVisibility(View.VISIBLE);
                pttButton.setVisibility(View.GONE);
                pttMode = false;
                pttToggleButton.setImageResource(R.drawable.chat_bottom_ptt);
            }
            isMoreOpen = true;
        }
    }

    /**
     * Emoji表情块
     **/
    private void toggleEmoji(boolean hint) {
        // True closes the face panel. refreshAfterEmoji passes emojiOpen, so each call flips it.
        if (hint) // 收起
        {
            hideEmojiGrid();

            emojiOpen = false;
        } else {
            // The keyboard is hidden first so that the face grid, not the soft keyboard, takes the
            // space under the input field.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            final boolean isOpen = imm.isActive();
            if (isOpen) {
                // 隐藏输入法
                imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
            }
            showEmojiFaceGrid();
            emojiOpen = true;
        }
    }

    /**
     * 右上角快捷按钮弹出菜单
     */
    private void toggleSubMenu(boolean hint) {
        // Called from btnmainright with subMenuVisible, so each press of the top-right button
        // shows or hides the menu view.
        if (hint) // 收起
        {
            subMenuView.setVisibility(View.GONE);
            subMenuVisible = false;
        } else {
            subMenuView.setVisibility(View.VISIBLE);
            subMenuVisible = true;
        }
    }

    private void loadGroupInfo() {
        // The locally stored group is read at once, before GroupInfoThread starts. This gives the
        // screen a value for group before the background thread finishes.
        group = LocalDataDao.getGroup(context, groupId);
        new GroupInfoThread(this).start();
    }

    final void scheduleRecordLights() {
        // Posts what codes 0, 1 and 2 at 0, 1000 and 2000 ms. If called again before they run, a
        // second set is queued alongside the first.
        messageHandler.sendEmptyMessageDelayed(0, 0);
        messageHandler.sendEmptyMessageDelayed(1, 1000);
        messageHandler.sendEmptyMessageDelayed(2, 2000);
    }

    final void hideRecordLights() {
        // Code 3 is sent with no delay, so it is handled after any of the codes above that are
        // already due.
        messageHandler.sendEmptyMessage(3);
    }

    private void showFunctionGrid() {
        InputMethodManager imm = (InputMethodManager) this
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            // 隐藏输入法
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        }
        // The grid is looked up again here because hideEmojiGrid leaves the field null after
        // closing it.
        emojiGrid = null;
        emojiGrid = (GridView) this.findViewById(R.id.gridViewemo);
        emojiGrid.setVisibility(View.VISIBLE);

        emojiGrid.setNumColumns(4);
        int height = emojiGrid.getLayoutParams().height;
        // Padding and row spacing are derived from the grid's fixed layout height. For a height of
        // 400 px, the top and bottom padding are 400/8 - 5 = 45 px each and the row spacing is
        // 400/11 = 36 px.
        emojiGrid.setPadding(8, height / 8 - 5, 8, height / 8 - 5);
        emojiGrid.setVerticalSpacing(height / 11);
        emojiGrid.setSelector(R.drawable.trans);
        // Each cell is a quarter of the display width after 18 px are taken off. On a 1080 px wide
        // display, each cell is (1080 - 18)/4 = 265 px wide.
        emojiGrid.setAdapter(new FunctionMenuAdapter(this,
                AppConfig.chatToolNamesShort, AppConfig.chatToolIconsShort,
                (this.getWindow().getWindowManager().getDefaultDisplay()
                        .getWidth() - 18) / 4, height));
        emojiGrid.setOnItemClickListener(new MenuItemClickListener(this));

    }

    private void showEmojiFaceGrid() {
        emojiGrid = null;
        emojiGrid = (GridView) this.findViewById(R.id.gridViewemo);
        emojiGrid.setVisibility(View.VISIBLE);
        // Six columns with no padding or spacing. The selector also differs from the one used by
        // the function menu.
        emojiGrid.setNumColumns(6);

        emojiGrid.setPadding(0, 0, 0, 0);
        emojiGrid.setVerticalSpacing(0);
        emojiGrid.setSelector(R.drawable.chat_emo_item_selector);

        List<Integer> faceIds = new ArrayList<Integer>();
        // The placeholders are numbered from 1, so position 0 holds img:{innerface_1} and position
        // 80 holds img:{innerface_81}.
        for (int i = 0; i < 81; i++)
            emojiTexts[i] = "img:{innerface_" + (i + 1) + "}";
        try {
            // The face drawables are found by name through reflection on DrawableIds, numbered
            // imageface_1 to imageface_81. If one field is missing, the exception skips the
            // adapter setup and the grid keeps its previous adapter.
            for (int i = 1; i <= 81; i++) {
                Field field = DrawableIds.class.getField("imageface_" + i);
                int resId = field.getInt(null);
                faceIds.add(resId);
            }
            List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
            for (int i = 0; i < faceIds.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("ivFace", faceIds.get(i));
                data.add(map);
            }
            // Each row map has one key, ivFace, and its value is the drawable id. SimpleAdapter
            // binds it to the ImageView with id ivFace in face_item.
            SimpleAdapter simpleAdapter = new SimpleAdapter(this, data,
                    R.layout.face_item, new String[]{"ivFace"},
                    new int[]{R.id.ivFace});
            emojiGrid.setAdapter(simpleAdapter);
            // The same GridView serves both the function menu and the face panel. Setting this
            // listener sends face taps to onItemClick, replacing the MenuItemClickListener that
            // showFunctionGrid sets.
            emojiGrid.setOnItemClickListener(this);
        } catch (Exception e) {
            // Log.e takes the exception message. For an exception whose message is null, this call
            // can itself throw.
            Log.e("exception_facelist_oncreate", e.getMessage());
        }

    }

    final void hideEmojiGrid() {
        emojiGrid.setVisibility(View.GONE);
        // After hiding, the field is null. Any later call to hideEmojiGrid needs showFunctionGrid or
        // showEmojiFaceGrid to look the view up again first. onKeyDown checks for null before
        // calling it.
        emojiGrid = null;
        moreButton.setImageResource(R.drawable.chat_bottom_unfold);
        isMoreOpen = false;
    }

    final void flushPendingImages() {
        // Pending image loads are walked from the newest entry backward. The loop stops at the
        // first message outside the visible window, widened by one row on each side.
        for (int i = pendingMessages.size() - 1; i >= 0; i--) {
            Message message = (Message) pendingMessages.get(i);
            // Example: with firstVisibleItem 5 and lastVisibleItem 10, positions 4 to 10 are
            // loaded. The loop stops at the first message at 3 or below, or at 11 or above.
            if (message.arg1 < firstVisibleItem - 1
                    || message.arg1 >= lastVisibleItem + 1) {
                break;
            }

            // The placeholder is stored under the message's image path before the load task is
            // queued. The cache therefore has an entry for that path while the task runs on
            // loadExecutor.
            imageCache.put("" + message.getData().getString("path"),
                    defaultPicBitmap);
            loadExecutor.execute(new ImageLoadTask(this, message));
        }
        // The whole pending list is cleared, including entries the loop did not reach after it
        // broke out.
        pendingMessages.clear();
    }

    /**
     * Left empty. Messages reach this screen through refreshList and onMessagesLoaded.
     */
    @Override
    protected void showMessage(IMMessage message) {
    }

    // 群聊被解散时提示并关闭页面
    @Override
    protected void showStatus(String status) {
        // Only this exact status string closes the screen; other statuses are ignored. The notice
        // names no group, but the service has already deleted the disbanded group locally, so a
        // chat whose group is still stored stays open.
        if (status.equals("群聊被解散") && !LocalDataDao.hasGroup(context, groupId)) {
            Toast.makeText(context, status, Toast.LENGTH_SHORT).show();
            this.finish();
        }
    }

    @Override
    protected void refreshList(List messages) {
        // Replaces the adapter's list with the one passed in. onMessagesLoaded calls
        // refreshMessages instead.
        this.messageAdapter.setMessages(messages);
    }

    public void initViews() {

        backgroundLayout = (RelativeLayout) this
                .findViewById(R.id.rl_bg);
        // The saved background choice is an index into AppConfig.chatBackgrounds, with 0 as the
        // default. The same lookup runs again in onResume, so a choice changed on another screen
        // shows up on return.
        backgroundLayout.setBackgroundResource(AppConfig.chatBackgrounds[((MainApplication) getApplicationContext())
                .getSession().getInt("groupchat_background", 0)]);

        messageListView = (ListView) this.findViewById(R.id.listview);

        moreButton = (ImageView) this.findViewById(R.id.ivPopUp);
        moreButton.setOnClickListener(this);

        pttToggleButton = (ImageView) this.findViewById(R.id.ivptt);
        pttToggleButton.setOnClickListener(this);

        // The adapter gets the current user's name, id and gender along with the list view. A new
        // adapter is built on every call, which includes each onNewIntent.
        messageAdapter = new ChatGroupMessageAdapter(this, context,
                getMessages(), messageListView, userName, userId,
                person.getGender());
        // The text size is chosen by indexing AppConfig.fontSizes with the user's saved text-size
        // setting.
        messageAdapter.setTextSize(AppConfig.fontSizes[settingPrefs
                .getTextSizeModel()]);
        messageListView.setAdapter(messageAdapter);
        // A transparent color as the selector means a tapped row shows no highlight.
        messageListView.setSelector(new ColorDrawable(0));
        messageListView.setOnScrollListener(scrollListener);
        messageAdapter.setMessages(getMessages());

        userNameView = (TextView) this.findViewById(R.id.UserName);
        userNameView.setText(groupName);

        inputEdit = (EditText) this.findViewById(R.id.formclient_text);
        // The input field gets both a click listener and a touch listener, so a tap reaches each
        // of them.
        inputEdit.setOnClickListener(new ShortDelayClickListener(this));
        inputEdit.setOnTouchListener(new DelayedTouchListener(this));

        sendButton = (Button) this.findViewById(R.id.formclient_btsend);
        sendButton.setOnClickListener(this);

        pttButton = (Button) this.findViewById(R.id.send_ppt);
        setupVoiceTouch();

        backButton = (Button) this.findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);

        rightButton = (ImageButton) this.findViewById(R.id.right_btn);
        rightButton.setOnClickListener(this);

        emojiGrid = (GridView) this.findViewById(R.id.gridViewemo);

        // The placeholder images are decoded at a reduced sample size for 200x200 and 100x100
        // targets. onDestroy recycles both bitmaps.
        defaultPicBitmap = BitmapUtil.decodeSampledResource(getResources(),
                200, 200, R.drawable.defaultpic);
        defaultHeadBitmap = BitmapUtil.decodeSampledResource(getResources(),
                100, 100, R.drawable.default_headr);
    }

    @Override
    protected void onMessagesLoaded(List messages) {
        // Unlike refreshList, this calls the adapter's refreshMessages with the newly loaded list.
        this.messageAdapter.refreshMessages(messages);
    }

    public void btnmainright(View v) {
        // The current visibility is passed in, so the sub menu flips on each press.
        toggleSubMenu(subMenuVisible);
    }

    public void initRecordViews() {
        voiceRecordLayout = (RelativeLayout) findViewById(R.id.voice_record_layout);
        recordingLight1 = (ImageView) findViewById(R.id.voice_recordinglight_1);
        recordingLight2 = (ImageView) findViewById(R.id.voice_recordinglight_2);
        recordingLight3 = (ImageView) findViewById(R.id.voice_recordinglight_3);
        recordTimeText = (TextView) findViewById(R.id.voice_record_time);
        hintText = (TextView) findViewById(R.id.text1);
    }

    // 复制
    public void clipboardManagerPut(View v) {
        // A list dialog with a single copy entry. CopyTextItemListener receives the tapped view
        // and acts on it.
        String[] args = new String[]{"复制"};
        Dialog alertDialog = DialogFactory.createListDialog(context,
                "文字消息", args, new CopyTextItemListener(this, v));
        alertDialog.show();
    }

    /**
     * 设置语音按钮的触摸监听
     */
    public void setupVoiceTouch() {
        // Called from initViews and again from onCreate and onNewIntent. Each call sets a new
        // VoiceTouchListener on the same button, replacing the previous one.
        pttButton.setOnTouchListener(new VoiceTouchListener(this));
    }

    public void downloadFile(View v) {
        IMMessage message = (IMMessage) v.getTag();
        // State -1 starts a download. The state is set to 1 and saved, and an ocs.updatemessage
        // broadcast carries the updated message before the download thread starts under a random
        // UUID.
        if (message.getState() == -1) {
            message.setState(1);
            LocalDataDao.updateMsgState(context, message);
            Intent intent = new Intent("ocs.updatemessage");
            intent.putExtra("ocsmessage.key", message);
            sendBroadcast(intent);

            Thread thread = new FileDownloadTask(this, "" + UUID.randomUUID(), message,
                    message.getFileUrl(), message.getFileName());
            thread.start();
        }
        // This check runs after the block above. A message that has just moved from -1 to 1 does
        // not also try to open the file on the same tap.
        if (message.getState() == 0) {
            Intent file_intent = new Intent();
            file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            file_intent.setAction(Intent.ACTION_VIEW);
            // For a downloaded file, the first line of the message content is taken as the local
            // path. The MIME type is derived from that file.
            File file = new File(message.getContent().split("\n")[0]);
            String type = MimeUtil.getMimeType(file);
            Uri uri = Uri.fromFile(file);
            file_intent.setDataAndType(uri, type);
            try {
                startActivity(file_intent);
            } catch (Exception e) {
                Toast.makeText(context, "很抱歉，没有打开该文件的程序~",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void refreshAfterEmoji() {
        // 切换表情面板，刷新ui
        toggleEmoji(emojiOpen);
        // The delay thread runs after the panel switch so the list can be refreshed once the
        // layout has changed.
        new ChatGroupRefreshDelayThread(this).start();
    }

    public void openImageChooser() {
        Intent i = new Intent(this, ImageFile.class);
        startActivity(i);
    }

    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The file name joins the image directory, camera_, a timestamp and .jpg. The path is kept
        // in the static field for the result handler.
        cameraImagePath = StoragePaths.getImageDir() + "camera_"
                + DateUtil.getCurrentTimestamp() + ".jpg";
        File file = new File(cameraImagePath);
        // The target file is created before the camera starts. If creation fails, the IOException
        // is ignored and the camera intent is still sent.
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        // Request code 0 sends the result to the camera case in onActivityResult.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        startActivityForResult(intent, 0);
    }

    public void showQuickReplyDialog() {
        final List<FastReplyEntity> frList = new ConfigDao(context)
                .getFastReplies();
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_set_id3_list);
        dialog.setCanceledOnTouchOutside(true);
        RelativeLayout frDialogLayout = (RelativeLayout) dialog
                .findViewById(R.id.dialog_com);
        RelativeLayout titleLayout = (RelativeLayout) dialog
                .findViewById(R.id.pop_title);
        TextView titleView = (TextView) dialog.findViewById(R.id.titleText);
        titleView.setText("快速回复");
        ArrayList<Map<String, String>> frMapList = new ArrayList<Map<String, String>>();
        ListView itemListView = (ListView) dialog.findViewById(R.id.itemListView);
        // Each quick reply becomes a one-key map. The key wisha binds the reply text to
        // dialog_item in the row layout.
        for (int i = 0; i < frList.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("wisha", frList.get(i).getFastReplyContent());
            frMapList.add(map);
        }
        itemListView.setAdapter(new SimpleAdapter(this, frMapList,
                R.layout.dialog_set_id3_item, new String[]{"wisha"},
                new int[]{R.id.dialog_item}));
        // The dialog is 88% of the screen width, so a 720 px screen gives 633 px. Its height is
        // the title height plus the list height plus 6 px. With eight or more replies, the list
        // height comes from setListViewHeightByEight; otherwise it comes from
        // setListViewHeightByAll.
        if (frList.size() >= 8)
            frDialogLayout
                    .setLayoutParams(new FrameLayout.LayoutParams(
                            (int) (ScreenUtil.getScreenWidth(context) * 0.88),
                            titleLayout.getLayoutParams().height
                                    + ListViewUtil
                                    .setListViewHeightByEight(itemListView)
                                    + 6));
        else
            frDialogLayout.setLayoutParams(new FrameLayout.LayoutParams(
                    (int) (ScreenUtil.getScreenWidth(context) * 0.88),
                    titleLayout.getLayoutParams().height
                            + ListViewUtil.setListViewHeightByAll(itemListView)
                            + 6));
        // The click listener gets the dialog and the reply list, so it can read the chosen entry
        // by position.
        itemListView
                .setOnItemClickListener(new ChatGroupPickListener(this, dialog, frList));
        dialog.show();
    }

    public void historyChat(View v) {
        Intent intent = new Intent(context, HistoryChatRecordView.class);
        // The history account is the fifth dash-separated part of groupId. For a-b-c-d-e this is
        // e, and an id with fewer than five parts throws ArrayIndexOutOfBoundsException.
        intent.putExtra("account", groupId.split("-")[4]);
        intent.putExtra("name", userName);
        startActivity(intent);
    }

    public void openFilePicker() {
        Intent intent = new Intent(context, FormFiles_Activity.class);
        // The picker answers with result code 2, which case 2 of onActivityResult checks before
        // reading the filepath extra.
        startActivityForResult(intent, 2);
    }

    protected void startLongDelay() {
        Thread thread = new LongDelayThread(this);
        thread.start();
    }

    public void myInfo(View v) {
        Intent myintent = new Intent(this, PersonalInfoActivity.class);
        startActivity(myintent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request codes used here: 0 is the camera, 1 is the album, 2 is the file picker, 3 is the
        // photo editor and 6 is an avatar refresh. Case 3 expects result code 3, and case 2
        // expects result code 2.
        switch (requestCode) {
            case 0: // 拍摄
                if (resultCode == RESULT_OK) {
                    // The captured photo goes to PhotosEditActivity only when external storage is
                    // mounted. The editor reports back under request code 3.
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Intent i = new Intent(context,
                                PhotosEditActivity.class);
                        i.putExtra("mImagePath_High", cameraImagePath);
                        startActivityForResult(i, 3);
                        overridePendingTransition(R.anim.roll_up, R.anim.roll);
                    } else {
                        Toast.makeText(ChatGroupMainActivity.this,
                                "SD卡不可用", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1: // 从相册选择,数据处理
                // If the album returns no data, the method returns with no toast. If data is
                // present but the result is not RESULT_OK, the user sees the 获取错误 toast.
                if (data == null)
                    return;

                if (resultCode == RESULT_OK && data != null) {
                    if (Environment.getExternalStorageState().equals(
                            Environment.MEDIA_MOUNTED)) {
                        Uri uri = data.getData();
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // The picked URI is queried only for its DATA column, the file path. An
                        // empty cursor, a null cursor or a null path each shows the 图片未找到 toast.
                        Cursor cursor = managedQuery(uri, proj, null, null,
                                null);
                        if (cursor != null) {
                            int column_index = cursor
                                    .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                                // The album path is stored in the same static field as camera
                                // shots, so the editor handoff works the same way for both
                                // sources.
                                cameraImagePath = cursor
                                        .getString(column_index);
                                if (cameraImagePath != null) {
                                    Intent i = new Intent(context,
                                            PhotosEditActivity.class);
                                    i.putExtra("mImagePath_High",
                                            cameraImagePath);
                                    startActivityForResult(i, 3);
                                    overridePendingTransition(R.anim.roll_up,
                                            R.anim.roll);
                                } else {
                                    Toast.makeText(ChatGroupMainActivity.this,
                                            "图片未找到", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            } else {
                                Toast.makeText(ChatGroupMainActivity.this,
                                        "图片未找到", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(ChatGroupMainActivity.this, "图片未找到",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(ChatGroupMainActivity.this, "SD卡不可用",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(ChatGroupMainActivity.this, "获取错误",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case 2: // 文件返回
                if (resultCode == 2) {
                    if (data == null)
                        return;

                    String filepath = data.getStringExtra("filepath");
                    // An empty path does nothing. Otherwise the confirm dialog shows the path and
                    // its MIME type, and FileSendCallback is given the path to send.
                    if (filepath.length() > 0) {
                        confirmDialog = DialogFactory.createTwoButtonDialog(context,
                                new FileSendCallback(this, filepath), "确定", "取消",
                                "友情提示", "您确定要发送(" + filepath + ";"
                                        + MimeUtil.getMimeType(filepath) + ")吗？");
                        confirmDialog.show();
                    }
                }
                break;
            case 3: // 相册、拍摄返回
                if (resultCode == 3) {
                    if (data == null)
                        return;
                    // 其中sendPicPath是需要发送的图片的路径
                    String sendPicPath = data.getStringExtra("sendPicPath");
                    // Type 2 is used for pictures here and in onResume, while typed text is sent
                    // as type 0.
                    if (sendPicPath.length() > 0) {
                        sendMessage(sendPicPath, 2);
                    }
                    // The delay thread starts even when the returned path is empty.
                    new ShortDelayThread(this).start();
                }
                break;
            case 6: // 刷新头像
                // If loading or rounding the avatar throws, bt stays null or unrounded. Only a
                // non-null result replaces the cached avatar under userId.
                Bitmap bt = null;
                try {
                    bt = ImageCache.loadHashedImage(userId);
                    bt = BitmapUtil.roundCorners(bt, 15);
                } catch (Exception e) {
                }
                if (bt != null)
                    imageCache.put(userId, bt);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:// 返回上一级
                this.finish();
                break;
            case R.id.right_btn:// 群设置
            {
                Intent intent = new Intent(context,
                        ChatGroupInfoActivity.class);
                intent.putExtra("groupId", groupId);
                startActivity(intent);
                break;
            }
            case R.id.ivPopUp:
                // isMoreOpen is passed as the current state, so each tap opens or closes the
                // function grid. A delay thread then refreshes the screen.
                toggleMoreMenu(isMoreOpen);
                // 切换功能块，刷新ui
                new ChatRefreshDelayThread(this).start();
                break;
            case R.id.formclient_btsend:
                String text = inputEdit.getText().toString();
                // Input made only of whitespace is rejected as well. For example, three spaces
                // trim to length 0 and show the 不能为空 toast.
                if (text == null || "".equals(text) || text.trim().length() == 0) {
                    Toast.makeText(context, "不能为空", Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The text is sent as type 0 and then cleared from the field. startLongDelay then
                // starts LongDelayThread.
                sendMessage(text, 0);
                inputEdit.setText("");
                startLongDelay();
                break;
            case R.id.ivptt:
                // pttMode is passed as the current mode, so each tap switches between text and
                // voice input.
                toggleVoiceMode(pttMode);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.group_chat_main);

        // The soft keyboard stays hidden when the screen opens. It appears only after the user
        // focuses the input field.
        getWindow().setSoftInputMode(
                android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // dp values become pixels through display density, and the cast truncates. At density 2.0,
        // 4.5 dp gives 9 px and 65 dp gives 130 px; at 1.5, 4.5 dp gives 6 px.
        bubbleMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4.5f, getResources()
                        .getDisplayMetrics());
        bubbleMaxWidth = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 65, getResources()
                        .getDisplayMetrics());
        // A static reference to this screen is stored on ChatGroupInfoActivity. This gives that
        // class access to the running chat screen.
        ChatGroupInfoActivity.currentActivity = this;
        loadGroupInfo();
        // initViews must run before initRecordViews and before onResume, because it
        // creates messageAdapter and backgroundLayout, which onResume uses.
        initViews();
        initRecordViews();
        setupVoiceTouch();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Both placeholder bitmaps were decoded in initViews and are recycled here. Nothing may
        // draw them after this.
        if (defaultPicBitmap != null)
            defaultPicBitmap.recycle();

        if (defaultHeadBitmap != null)
            defaultHeadBitmap.recycle();

        // The player is stopped only if it is still playing, then released in every case where it
        // exists.
        if (mediaPlayer != null && mediaPlayer.isPlaying())
            mediaPlayer.stop();
        if (mediaPlayer != null)
            mediaPlayer.release();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            // In Java, % binds tighter than +, so the index is (position + 1) % 82. For positions
            // 0 to 80, this is just position + 1; position 4 gives imageface_5.
            String fieldName = "imageface_" + (position + 1)
                    % (emojiTexts.length + 1);
            Field field = DrawableIds.class.getDeclaredField(fieldName);
            String resId = field.get(null).toString();

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    Integer.parseInt(resId));
            // The face is scaled to 32x32 px. The span covers the whole placeholder, so
            // img:{innerface_5} shows as a single image but stays in the text as that string.
            bitmap = Bitmap.createScaledBitmap(bitmap, 32, 32, true);
            ImageSpan imageSpan = new ImageSpan(this, bitmap);
            SpannableString spannableString = new SpannableString(
                    emojiTexts[position]);
            spannableString.setSpan(imageSpan, 0, emojiTexts[position].length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            inputEdit.getText().insert(inputEdit.getSelectionStart(),
                    spannableString);
        } catch (Exception e) {
            // Any failure, such as a missing field or unfilled placeholders, leaves the input
            // unchanged. Appending an empty string adds nothing.
            inputEdit.append("");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press is handled, not auto-repeats. A visible grid is closed and the
        // input field is enabled again; otherwise the screen finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (emojiGrid != null && emojiGrid.getVisibility() == View.VISIBLE) {
                hideEmojiGrid();
                inputEdit.setEnabled(true);
                emojiOpen = false;
            } else {
                this.finish();
            }
        }
        // Returns false for every key, including back. The method never reports the event as
        // consumed.
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same setup as onCreate runs for a new intent. It rebuilds the adapter and listeners
        // and reloads the group.
        loadGroupInfo();
        initViews();
        initRecordViews();
        setupVoiceTouch();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bitmap bt = null;
        try {
            // The user's own avatar is reloaded and rounded on each resume. A failure leaves the
            // earlier cache entry in place.
            bt = ImageCache.loadHashedImage(userId);
            bt = BitmapUtil.roundCorners(bt, 15);
        } catch (Exception e) {
        }
        if (bt != null)
            imageCache.put(userId, bt);
        // Messages are reloaded on every resume, so changes made while another screen was in front
        // are shown.
        messageAdapter.refreshMessages(getMessages());
        backgroundLayout.setBackgroundResource(AppConfig.chatBackgrounds[((MainApplication) getApplicationContext())
                .getSession().getInt("groupchat_background", 0)]);

        // Photos chosen in ShowAllPhoto are sent as pictures, and empty paths are skipped. The
        // flag and list are reset only when the list had entries.
        if (ShowAllPhoto.sendPending) {
            if (ShowAllPhoto.selectedPaths.size() > 0) {
                for (String s : ShowAllPhoto.selectedPaths) {
                    if (s.length() > 0) {
                        sendMessage(s, 2);
                    }
                }
                ShowAllPhoto.sendPending = false;
                ShowAllPhoto.selectedPaths.clear();
            }
        }

    }

    public void pictureViewer(View v) {
        ImageView iv = (ImageView) v;

        Intent file_intent = new Intent();
        file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        file_intent.setAction(Intent.ACTION_VIEW);
        // The image view's content description holds the local file path. The file opens in an
        // outside viewer chosen by its MIME type.
        File file = new File(iv.getContentDescription().toString());
        String type = MimeUtil.getMimeType(file);
        Uri uri = Uri.fromFile(file);
        file_intent.setDataAndType(uri, type);
        try {
            startActivity(file_intent);
        } catch (Exception e) {
            Toast.makeText(context, "图片显示异常", Toast.LENGTH_SHORT)
                    .show();
        }
    }

    public void playsoundLeft(View v) {
        RelativeLayout rl = (RelativeLayout) v;
        IMMessage msg = (IMMessage) v.getTag();
        ImageView voiceIconV = (ImageView) rl.getChildAt(0);
        voiceIconV.setImageResource(R.anim.playsoundleft);
        AnimationDrawable anim = (AnimationDrawable) voiceIconV.getDrawable();
        anim.start();
        // For a message in state 3, the bubble's third child is hidden and the state becomes 0 and
        // is saved. The animation has already started.
        if (msg.getState() == 3) {
            ImageView downloadVoiceColor = (ImageView) rl.getChildAt(2);
            downloadVoiceColor.setVisibility(View.GONE);
            msg.setState(0);
            LocalDataDao.updateMsgState(context, msg);
        }
        // Before a new clip starts, any previous player is released. The path comes from the
        // bubble's content description, and the stream type comes from the user's voice setting.
        if (!isPlaying) {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(settingPrefs.getVoiceModel());
            try {
                // An empty string is put in front so a null description becomes the string null
                // instead of a null path.
                mediaPlayer.setDataSource("" + rl.getContentDescription());
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlaying = true;
                // The completion listener is set after start and is given the bubble's icon view.
                // A failure before this point sets the icon back to the idle image.
                mediaPlayer
                        .setOnCompletionListener(new OtherPlaybackCompletionListener(
                                this, voiceIconV));
            } catch (Exception e) {
                isPlaying = false;
                mediaPlayer.stop();
                voiceIconV
                        .setImageResource(R.drawable.record_other_normal);
            }
        } else {
            // If the flag is set but the player has already finished, only the flag is cleared.
            // The next tap will start playback.
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    isPlaying = false;
                    mediaPlayer.stop();
                    voiceIconV
                            .setImageResource(R.drawable.record_other_normal);
                } else {
                    isPlaying = false;
                }
            }
        }
    }

    public void playsoundRight(View v) {
        RelativeLayout rl = (RelativeLayout) v;
        ImageView voiceIconV = (ImageView) rl.getChildAt(0);
        voiceIconV.setImageResource(R.anim.playsoundright);
        AnimationDrawable anim = (AnimationDrawable) voiceIconV.getDrawable();
        anim.start();
        // Works the same way as playsoundLeft for the user's own bubbles. The difference is that
        // it also sets lastPlaySide and has no unplayed-state handling.
        if (!isPlaying) {
            if (mediaPlayer != null)
                mediaPlayer.release();
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(settingPrefs.getVoiceModel());
            try {
                mediaPlayer.setDataSource("" + rl.getContentDescription());
                mediaPlayer.prepare();
                mediaPlayer.start();
                isPlaying = true;
                mediaPlayer
                        .setOnCompletionListener(new SelfPlaybackCompletionListener(
                                this, voiceIconV));
            } catch (Exception e) {
                isPlaying = false;
                mediaPlayer.stop();
                // lastPlaySide becomes 0 when start fails or when the player had already stopped.
                // It becomes 1 only when a playing clip is stopped here.
                lastPlaySide = 0;
                voiceIconV.setImageResource(R.drawable.record_me_normal);
            }
        } else {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    isPlaying = false;
                    mediaPlayer.stop();
                    lastPlaySide = 1;
                    voiceIconV.setImageResource(R.drawable.record_me_normal);
                } else {
                    isPlaying = false;
                    lastPlaySide = 0;
                }
            }
        }
    }

    public void reDownload(View v) {
        selectedMessage = (IMMessage) v.getTag();
        // A tap on a view with no tag does nothing. Otherwise the confirm dialog's callback acts
        // after the user answers.
        if (selectedMessage != null) {
            // 提示是否重试
            confirmDialog = DialogFactory.createTwoButtonDialog(context,
                    new RedownloadDialogListener(this), "确定", "取消", "友情提示",
                    "您确定要重新下载吗？");
            confirmDialog.show();
        }
    }

    public void reSendmsg(View v) {
        selectedMessage = (IMMessage) v.getTag();
        if (selectedMessage != null) {
            // 提示是否重试
            confirmDialog = DialogFactory.createTwoButtonDialog(context,
                    new RetryDialogCallback(this), "确定", "取消", "友情提示",
                    "您确定要重新发送吗？");
            confirmDialog.show();
        }
    }

    public void reUploadFile(View v) {
        selectedMessage = (IMMessage) v.getTag();
        if (selectedMessage != null) {
            // 提示是否重试
            confirmDialog = DialogFactory.createTwoButtonDialog(context,
                    new RetryDialogCallback(this), "确定", "取消", "友情提示",
                    "您确定要重新发送文件吗？");
            confirmDialog.show();
        }
    }

    public void reUploadPic(View v) {
        selectedMessage = (IMMessage) v.getTag();
        if (selectedMessage != null) {
            // 提示是否重试
            confirmDialog = DialogFactory.createTwoButtonDialog(context,
                    new PictureResendCallback(this), "确定", "取消", "友情提示",
                    "您确定要重新发送图片吗？");
            confirmDialog.show();
        }
    }

    public void reUploadPpt(View v) {
        selectedMessage = (IMMessage) v.getTag();
        if (selectedMessage != null) {
            // 提示是否重试
            confirmDialog = DialogFactory.createTwoButtonDialog(context,
                    new VoiceResendCallback(this), "确定", "取消", "友情提示",
                    "您确定要重新发送语音吗？");
            confirmDialog.show();
        }
    }

    public void uploadFile(View v) {
        IMMessage message = (IMMessage) v.getTag();
        // Only a message in state 0 opens. Its path is the first line of the content, as in
        // downloadFile.
        if (message.getState() == 0) {
            Intent file_intent = new Intent();
            file_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            file_intent.setAction(Intent.ACTION_VIEW);
            File file = new File(message.getContent().split("\n")[0]);
            String type = MimeUtil.getMimeType(file);
            Uri uri = Uri.fromFile(file);
            file_intent.setDataAndType(uri, type);
            try {
                startActivity(file_intent);
            } catch (Exception e) {
                Toast.makeText(context, "很抱歉，没有打开该文件的程序~",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void userInfo(View v) {
        ImageView iv = (ImageView) v;
        // The avatar's content description holds the account passed as the to extra. An empty
        // description opens no card.
        if (iv.getContentDescription().toString().length() > 0) {
            Intent ucard = new Intent(context, UserInfoActivity.class);
            ucard.putExtra("to", iv.getContentDescription()
                    .toString());
            startActivity(ucard);
        }
    }
}
