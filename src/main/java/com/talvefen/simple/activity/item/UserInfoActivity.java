/*
 * Screen that shows one person's profile, first from the local store and then again after a
 * background refresh. onCreate reads the jid from the to extra, loads the stored person, fills the
 * views and starts LoadPersonThread. The thread writes fresh data to the store and messages the
 * handler, which reloads the person and calls showInfo again. The contact button's label records
 * whether the person is a common contact; it is set here and flipped by ContactToggleListener.
 */
package com.talvefen.simple.activity.item;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.crypto.TextScrambler;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.image.ImageCache;

import java.io.File;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 用户个人信息Activity
 */
public class UserInfoActivity extends BaseActivity {
    private ImageView avatarView = null;// 用户头像
    private TextView nameView = null;// 用户名称
    private TextView accountView = null;// 用户JID
    private TextView sexView = null;// 用户性别
    private TextView departView = null;// 用户所属部门
    private TextView positionView = null;// 用户职务
    private TextView cellView = null;// 用户联系方式
    private TextView emailView = null;// 用户电子邮箱
    private TextView contentView = null;// 用户签名
    private Button backButton = null;// 点击返回按钮
    /**
     * Shared with ContactToggleListener, which reads its label as the contact state.
     */
    Button contactButton = null;// 添加常用联系人
    private Bitmap avatar = null;// 用户头像图片
    /**
     * Read by showInfo and ContactToggleListener, and replaced by the handler after the refresh.
     */
    NPerson person = null;// 人员对象
    /**
     * Key for the local lookup, the remote fetch and the photo file name.
     */
    String jid = "";// 人员JID


    private void loadPersonFromIntent() {
        Intent intent = this.getIntent();
        jid = intent.getStringExtra("to");
        // person must be set before showInfo runs, because showInfo dereferences it.
        person = LocalDataDao.getPerson(context, jid);
    }

    /**
     * Called once from onCreate and again from the handler, so it looks up each view every time
     * and overwrites its content.
     */
    final void showInfo() {
        // 头像
        avatarView = (ImageView) findViewById(R.id.info_img);
        try {
            // The cached image is looked up by the person's name and given corners of radius 15. A
            // null image or any exception falls back to a default picture chosen by gender code 0,
            // 1 or anything else.
            avatar = BitmapUtil.roundCorners(ImageCache.loadHashedImage(person.getName()), 15);
            if (avatar == null) {
                if (person.getGender() == 0)// 女用户
                    avatarView.setImageResource(R.drawable.default_headr_girllight);
                else if (person.getGender() == 1)// 男用户
                    avatarView.setImageResource(R.drawable.default_headr_boylight);
                else// 默认用户
                    avatarView.setImageResource(R.drawable.default_headr);
            } else {
                avatarView.setImageBitmap(avatar);
            }

        } catch (Exception e) {
            if (person.getGender() == 0)// 女用户
                avatarView.setImageResource(R.drawable.default_headr_girllight);
            else if (person.getGender() == 1)// 男用户
                avatarView.setImageResource(R.drawable.default_headr_boylight);
            else// 默认用户
                avatarView.setImageResource(R.drawable.default_headr);
        }

        // 用户名字
        nameView = (TextView) findViewById(R.id.info_name);
        nameView.setText(person.getDisplayName());
        // 用户JID
        accountView = (TextView) findViewById(R.id.info_JID);
        accountView.setText("帐号：" + person.getName());
        // 用户性别
        sexView = (TextView) findViewById(R.id.info_sex);
        // Gender codes 0 and 1 each get their own label; every other value shows the undisclosed
        // text.
        if (person.getGender() == 0) {
            sexView.setText("女");
        } else if (person.getGender() == 1) {
            sexView.setText("男");
        } else {
            sexView.setText("保密");
        }
        // 所属部门
        departView = (TextView) findViewById(R.id.info_depart);
        departView.setText(person.getOrg());
        // 用户职务
        positionView = (TextView) findViewById(R.id.info_posotion);
        positionView.setText(person.getTitle());
        // 联系方式
        cellView = (TextView) findViewById(R.id.info_cell);
        cellView.setText(person.getMobile());
        // 用户邮箱
        emailView = (TextView) findViewById(R.id.info_email);
        emailView.setText(person.getEmail());
        // 签名
        contentView = (TextView) findViewById(R.id.info_content);
        contentView.setText(person.getHeart());
    }

    /**
     * 关闭当前界面并查看用户照片
     */
    public void exitbutton0(View v) {
        this.finish();
        Intent viewIntent = new Intent();
        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        viewIntent.setAction("android.intent.action.VIEW");
        File file;
        try {
            file = new File(StoragePaths.getBaseDir() + TextScrambler.scramble(jid) + ".jpg");// 图片
            String type = MimeUtil.getMimeType(file);
            viewIntent.setDataAndType(Uri.fromFile(file), type);
            startActivity(viewIntent);
        } catch (Exception e) {
            Toast.makeText(this, "照片未找到", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 去掉标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.info_user);
        // 获取调用该Activity的Intent对象
        loadPersonFromIntent();
        // 显示用户信息
        showInfo();

        // 点击返回
        backButton = (Button) findViewById(R.id.login_reback_btn);
        backButton.setOnClickListener(new BackClickListener(this));

        // 添加联系人
        contactButton = (Button) findViewById(R.id.add_contact);
        // The initial button state comes from the local store; later clicks flip it in
        // ContactToggleListener.
        if (LocalDataDao.hasContact(context, jid)) {
            contactButton.setText("取消常用联系人");
            contactButton.setTextColor(Color.WHITE);
            contactButton.setBackgroundResource(R.drawable.luanniu1);
        } else {
            contactButton.setText("添加常用联系人");
            contactButton.setTextColor(Color.WHITE);
            contactButton.setBackgroundResource(R.drawable.honganniu1);
        }
        contactButton.setOnClickListener(new ContactToggleListener(this));

        // 异步加载用户信息
        loadPersonAsync();
    }

    private void loadPersonAsync() {
        LoadPersonThread thread = new LoadPersonThread(this);
        thread.start();
    }

    /**
     * Created with the activity, so it is bound to the main thread's looper and its handleMessage
     * can update views.
     */
    Handler handler = new UserInfoHandler(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
