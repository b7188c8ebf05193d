/*
 * Activity for notification settings: vibration and sound switches stored as 1 or 0 in the
 * application session, plus a choice of four message sounds kept in a SaveUserStore named setting.
 * onCreate loads the layout and opens the store. Then initViews reads both session flags to set
 * the check icons and static flags, and highlightMusic marks the saved sound. Taps on a switch row
 * or its icon go through onClick, which flips the matching flag via setVibration or setSound. The
 * music1 to music4 methods each save a sound index, play it as a preview and move the highlight.
 */
package com.talvefen.simple.view.set;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.util.AppConfig;

import net.yunxiaoyuan.pocket.teacher.R;

public class SetVoiceView extends BaseActivity implements View.OnClickListener {

    private ImageView settingVibrationImageView = null;
    private ImageView settingSoundImageView = null;


    /**
     * Inverse of the stored vibration value: false means on (session 1), true means off (session
     * 0). Being static, it is shared by every instance of this activity and reset by each
     * initViews.
     */
    private static boolean sound_vibration = false;// true关闭　false显示
    /**
     * Same scheme for the session key set_notif_sound; while it is true, title1 and title2 are
     * hidden.
     */
    private static boolean sound_ring = false;// true关闭　false显示

    /**
     * After highlightMusic runs in onCreate, exactly one of these four images is visible, and each
     * music handler keeps it that way.
     */
    private ImageView msn_bg;// msn风格
    private ImageView qq_bg; // qq风格
    private ImageView xinlang_bg; // xinlang风格
    private ImageView moren_bg; // 默认风格

    private RelativeLayout setNoRing;// 未读消息提醒
    private RelativeLayout setVibration;// 新消息震动
    private RelativeLayout title1;// 声音风格title
    private RelativeLayout title2;// 提醒方式title


    /**
     * Holds the chosen sound index 0 to 3, which is also the AppConfig.tabSounds index; music1 to
     * music4 write it and onCreate reads it once.
     */
    private SaveUserStore setting = null;// 提醒方式

    /** The preview sound now playing; released when the next one starts and at destroy. */
    private MediaPlayer mp = null;


    /**
     * Must run after setContentView because it looks up views, and before highlightMusic, which
     * uses the four images it assigns.
     */
    private void initViews() {

        moren_bg = (ImageView) findViewById(R.id.no_style_moren);
        qq_bg = (ImageView) findViewById(R.id.no_style_qq);
        msn_bg = (ImageView) findViewById(R.id.no_style_msn);
        xinlang_bg = (ImageView) findViewById(R.id.no_style_sina);
        title1 = (RelativeLayout) findViewById(R.id.title1);
        title2 = (RelativeLayout) findViewById(R.id.title2);

        setVibration = (RelativeLayout) findViewById(R.id.set_notif_vibration_rl1);

        setNoRing = (RelativeLayout) findViewById(R.id.set_notif_sound_rl1);


        settingVibrationImageView = (ImageView) findViewById(R.id.set_notif_vibration1);
        int enable = ((MainApplication) getApplicationContext()).getSession().getInt("set_notif_vibration");

        // Only a stored 1 means on; any other value shows the empty icon and sets the flag to off.
        if (enable == 1) {
            settingVibrationImageView.setImageResource(R.drawable.status_success);
            sound_vibration = false;
        } else {
            settingVibrationImageView.setImageResource(R.drawable.trans);
            sound_vibration = true;
        }

        settingVibrationImageView.setOnClickListener(this);
        setNoRing.setOnClickListener(this);
        settingSoundImageView = (ImageView) findViewById(R.id.set_notif_sound1);

        int option = ((MainApplication) getApplicationContext()).getSession().getInt("set_notif_sound");

        // When sound is off, the two title rows are hidden as well, matching what setSound(true)
        // does.
        if (option == 1) {
            settingSoundImageView.setImageResource(R.drawable.status_success);
            sound_ring = false;
        } else {
            settingSoundImageView.setImageResource(R.drawable.trans);
            title1.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
            sound_ring = true;
        }

        settingSoundImageView.setOnClickListener(this);
        setVibration.setOnClickListener(this);
    }

    /**
     * turnOff is the inverted flag from onClick: true turns vibration off and stores 0, false
     * turns it on and stores 1.
     */
    private void setVibration(boolean turnOff) {
        if (turnOff) {
            ((MainApplication) getApplicationContext()).getSession().putInt("set_notif_vibration", 0);
            settingVibrationImageView.setImageResource(R.drawable.trans);
            sound_vibration = true;
        } else {
            ((MainApplication) getApplicationContext()).getSession().putInt("set_notif_vibration", 1);
            settingVibrationImageView.setImageResource(R.drawable.status_success);
            sound_vibration = false;
        }
    }

    /**
     * Works like setVibration but for key set_notif_sound, and also shows or hides title1 and
     * title2, so they are visible only while sound is on.
     */
    private void setSound(boolean turnOff) {
        if (turnOff) {
            ((MainApplication) getApplicationContext()).getSession().putInt("set_notif_sound", 0);
            settingSoundImageView.setImageResource(R.drawable.trans);

            title1.setVisibility(View.GONE);
            title2.setVisibility(View.GONE);
            sound_ring = true;
        } else {
            ((MainApplication) getApplicationContext()).getSession().putInt("set_notif_sound", 1);
            settingSoundImageView.setImageResource(R.drawable.status_success);
            title1.setVisibility(View.VISIBLE);
            title2.setVisibility(View.VISIBLE);
            sound_ring = false;
        }
    }

    /**
     * Shows only the highlight for the given style: 1 shows qq_bg, 2 shows msn_bg, 3 shows
     * xinlang_bg, and anything else, including 0, shows moren_bg. This matches indexes 0 to 3 as
     * stored by music1 to music4.
     */
    public void highlightMusic(int style) {
        switch (style) {
            case 1:
                qq_bg.setVisibility(View.VISIBLE);
                moren_bg.setVisibility(View.GONE);
                msn_bg.setVisibility(View.GONE);
                xinlang_bg.setVisibility(View.GONE);
                break;
            case 2:
                msn_bg.setVisibility(View.VISIBLE);
                qq_bg.setVisibility(View.GONE);
                moren_bg.setVisibility(View.GONE);
                xinlang_bg.setVisibility(View.GONE);
                break;
            case 3:
                xinlang_bg.setVisibility(View.VISIBLE);
                qq_bg.setVisibility(View.GONE);
                msn_bg.setVisibility(View.GONE);
                moren_bg.setVisibility(View.GONE);
                break;
            default:
                moren_bg.setVisibility(View.VISIBLE);
                qq_bg.setVisibility(View.GONE);
                msn_bg.setVisibility(View.GONE);
                xinlang_bg.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Saves index 0, previews tabSounds[0] and highlights moren_bg; music2 to music4 do the same
     * for indexes 1 to 3 with qq_bg, msn_bg and xinlang_bg.
     */
    public void music1(View v) {
        setting.setMusic(0);
        // Each tap releases the earlier preview, so a new sound stops it instead of playing over it.
        if (mp != null) mp.release();
        mp = MediaPlayer.create(SetVoiceView.this, AppConfig.tabSounds[0]);
        mp.start();
        moren_bg.setVisibility(View.VISIBLE);
        qq_bg.setVisibility(View.GONE);
        msn_bg.setVisibility(View.GONE);
        xinlang_bg.setVisibility(View.GONE);
    }

    public void music2(View v) {
        setting.setMusic(1);
        if (mp != null) mp.release();
        mp = MediaPlayer.create(SetVoiceView.this, AppConfig.tabSounds[1]);
        mp.start();
        qq_bg.setVisibility(View.VISIBLE);
        moren_bg.setVisibility(View.GONE);
        msn_bg.setVisibility(View.GONE);
        xinlang_bg.setVisibility(View.GONE);
    }

    public void music3(View v) {
        setting.setMusic(2);
        if (mp != null) mp.release();
        mp = MediaPlayer.create(SetVoiceView.this, AppConfig.tabSounds[2]);
        mp.start();
        msn_bg.setVisibility(View.VISIBLE);
        qq_bg.setVisibility(View.GONE);
        moren_bg.setVisibility(View.GONE);
        xinlang_bg.setVisibility(View.GONE);
    }

    public void music4(View v) {
        setting.setMusic(3);
        if (mp != null) mp.release();
        mp = MediaPlayer.create(SetVoiceView.this, AppConfig.tabSounds[3]);
        mp.start();
        xinlang_bg.setVisibility(View.VISIBLE);
        qq_bg.setVisibility(View.GONE);
        msn_bg.setVisibility(View.GONE);
        moren_bg.setVisibility(View.GONE);
    }

    /**
     * Both the row and its icon are wired here, so tapping either toggles the same setting. For
     * example, with vibration on, sound_vibration is false, so setVibration(true) turns it off and
     * stores 0.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.set_notif_vibration_rl1:
                setVibration(!sound_vibration);
                break;
            case R.id.set_notif_vibration1:
                setVibration(!sound_vibration);
                break;

            case R.id.set_notif_sound_rl1:
                setSound(!sound_ring);
                break;
            case R.id.set_notif_sound1:
                setSound(!sound_ring);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mp != null) mp.release();
        super.onDestroy();
    }

    /**
     * requestWindowFeature must come before setContentView as Android requires, and the store must
     * exist before highlightMusic reads the saved index from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.set_sound_vibration);

        setting = new SaveUserStore(SetVoiceView.this, "setting"); // 声音风格

        initViews();
        highlightMusic(setting.getMusic());

        // The back button only finishes the activity; every setting is already saved at the moment
        // it is tapped.
        Button btnBack = (Button) this.findViewById(R.id.login_reback_btn);
        btnBack.setOnClickListener(new SetVoiceBackListener(this));
    }
}
