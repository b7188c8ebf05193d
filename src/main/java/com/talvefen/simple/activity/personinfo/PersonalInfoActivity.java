/*
 * Shows and edits the logged-in user's profile from local storage and lets the user replace the
 * avatar. onCreate fixes the order: loadPerson resolves the account and reads the person, then
 * PersonInfoLoadThread starts, then fillViews fills the views from that person, and bindListeners
 * wires the back, submit and avatar controls. guiHandler is created when the instance is built, so
 * it exists before the thread starts. The avatar is loaded from the image cache by account in
 * fillViews and again on every onResume. The chooser's results are handled in onActivityResult the
 * same way as in ExitFromSettings.
 */
package com.talvefen.simple.activity.personinfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.imagetransfer.ImageFilterCropActivity;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.crypto.AesCipher;

import net.yunxiaoyuan.pocket.teacher.R;

//个人资料界面
public class PersonalInfoActivity extends Activity {
	Context context = null;
	private ImageView headImage = null;
	private TextView nameView = null;
	private TextView jidView = null;
	private TextView sexView = null;
	private TextView departView = null;
	private TextView positionView = null;
	EditText cellEdit = null;
	EditText emailEdit = null;
	EditText contentEdit = null;
	private Button rebackButton = null;
	private Bitmap headBitmap = null;
	NPerson person = null;
	String account;
	Dialog dialog = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_personal);
		// The keyboard stays hidden on entry even though the screen has editable fields.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		context = this;
		loadPerson();
		startLoadThread();
		fillViews();
		bindListeners();
	}

	Handler guiHandler = new PersonInfoHandler(this);

	/**
	 * Builds the account the same way ExitFromSettings builds its key: decrypt, fall back to the
	 * raw stored name, then append "@" and the domain. It then reads the person for that account
	 * from local storage. fillViews and onResume expect person to be set.
	 */
	private void loadPerson() {
		SaveUserStore store = new SaveUserStore(getApplicationContext(),
		"SaveUser");
		try {
			account = AesCipher.decrypt(store.getUserName(),
			"ENCRYPTION_KEY_PLACEHOLDER")
					+ "@" + ((MainApplication) getApplication()).getDomain();
		} catch (Exception ex) {
			account = store.getUserName() + "@"
					+ ((MainApplication) getApplication()).getDomain();
		}
		person = LocalDataDao.getPerson(context, account);
	}

	final void fillViews() {
		headImage = (ImageView) findViewById(R.id.info_img);
		try {
			// The cached avatar is rounded with radius 15. A null bitmap or any exception falls
			// back to a default picture chosen by gender: 0 uses the girl image, 1 the boy image,
			// and any other value the neutral one.
			headBitmap = BitmapUtil.roundCorners(ImageCache
					.loadHashedImage(account), 15);
			if (headBitmap == null) {
				if (person.getGender() == 0) {
					headImage
							.setImageResource(R.drawable.default_headr_girllight);
				} else if (person.getGender() == 1) {
					headImage
							.setImageResource(R.drawable.default_headr_boylight);
				} else {
					headImage.setImageResource(R.drawable.default_headr);
				}
			} else
				headImage.setImageBitmap(headBitmap);
		} catch (Exception e) {
			if (person.getGender() == 0) {
				headImage
						.setImageResource(R.drawable.default_headr_girllight);
			} else if (person.getGender() == 1) {
				headImage.setImageResource(R.drawable.default_headr_boylight);
			} else {
				headImage.setImageResource(R.drawable.default_headr);
			}
		}

		nameView = (TextView) findViewById(R.id.info_name);
		nameView.setText(person.getDisplayName());
		jidView = (TextView) findViewById(R.id.info_JID);
		jidView.setText("账号：" + account);
		sexView = (TextView) findViewById(R.id.info_sex);
		// Gender is compared as text, covering the same three cases as the avatar fallback: 0, 1,
		// and anything else.
		if ("0".equals(person.getGender() + "")) {
			sexView.setText("女");
		} else if ("1".equals(person.getGender() + "")) {
			sexView.setText("男");
		} else {
			sexView.setText("保密");
		}
		departView = (TextView) findViewById(R.id.info_depart);
		departView.setText(person.getOrg());
		positionView = (TextView) findViewById(R.id.info_posotion);
		positionView.setText(person.getTitle());
		cellEdit = (EditText) findViewById(R.id.info_cell);
		cellEdit.setText(person.getMobile());
		// Places the cursor after the existing mobile number.
		cellEdit.setSelection(cellEdit.length());
		emailEdit = (EditText) findViewById(R.id.info_email);
		emailEdit.setText(person.getEmail());
		contentEdit = (EditText) findViewById(R.id.info_content);
		contentEdit.setText(person.getHeart());
	}

	private void bindListeners() {
		rebackButton = (Button) findViewById(R.id.login_reback_btn);
		rebackButton.setOnClickListener(new FinishClickListener(PersonalInfoActivity.this));
		Button submitButton = (Button) findViewById(R.id.changemyinfo);
		submitButton.setOnClickListener(new UpdateClickListener(this));
		headImage.setOnClickListener(new AvatarChoiceClickListener(PersonalInfoActivity.this));
	}

	private void startLoadThread() {
		new PersonInfoLoadThread(this).start();
	}

	/**
	 * Each call creates and runs a new SaveInfoTask with an empty argument array.
	 */
	final void startSaveTask() {
		new SaveInfoTask(this).execute(new String[0]);

	}

	@Override
	protected void onResume() {
		// Reloads the avatar on every resume, so a changed cached image shows once the screen is
		// back in front. It uses the same gender fallback as fillViews.
		super.onResume();
		try {
			headBitmap = BitmapUtil.roundCorners(ImageCache
					.loadHashedImage(account), 15);
			if (headBitmap == null) {
				if (person.getGender() == 0) {
					headImage
							.setImageResource(R.drawable.default_headr_girllight);
				} else if (person.getGender() == 1) {
					headImage
							.setImageResource(R.drawable.default_headr_boylight);
				} else {
					headImage.setImageResource(R.drawable.default_headr);
				}
			} else
				headImage.setImageBitmap(headBitmap);
		} catch (Exception e) {
			if (person.getGender() == 0) {
				headImage
						.setImageResource(R.drawable.default_headr_girllight);
			} else if (person.getGender() == 1) {
				headImage.setImageResource(R.drawable.default_headr_boylight);
			} else {
				headImage.setImageResource(R.drawable.default_headr);
			}
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only the bitmap held last is recycled, and only if it has not been recycled already.
		if (headBitmap != null && !headBitmap.isRecycled()) {
			headBitmap.recycle();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles request code 1 as a camera result and 2 as a gallery result, as ExitFromSettings
		// does. Unlike that screen, it does not finish itself, and it shows a toast when the
		// camera is cancelled or no gallery data comes back. Code 3 from the crop screen falls to
		// the default branch.
		Cursor cursor = null;
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				if (!Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
					Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
				} else {
					Intent cropIntent = new Intent(PersonalInfoActivity.this,
							ImageFilterCropActivity.class);
					startActivityForResult(cropIntent, 3);
					overridePendingTransition(R.anim.roll_up, R.anim.roll);
				}
			} else {
				Toast.makeText(this, "取消拍照", Toast.LENGTH_SHORT).show();
			}
			break;
		case 2:
			if (data == null) {
				Toast.makeText(this, "取消发送", Toast.LENGTH_SHORT).show();
			} else {
				if (resultCode == RESULT_OK) {
					if (data == null) {
						Toast.makeText(this, "获取错误", Toast.LENGTH_SHORT).show();
					} else {
						if (!Environment.getExternalStorageState().equals(
								Environment.MEDIA_MOUNTED)) {
							Toast.makeText(this, "SD卡不可用", Toast.LENGTH_SHORT).show();
						} else {
							// Same path lookup as in ExitFromSettings: the DATA column gives the
							// file path, which goes into pendingImagePath before the crop screen
							// starts. A missing cursor, no rows or a null path each shows the
							// image-not-found toast.
							cursor = managedQuery(data.getData(),
									new String[] { MediaStore.Images.Media.DATA },
									null, null, null);
							if (cursor != null) {
								int column_index = cursor
										.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
								if (cursor.getCount() > 0
										&& cursor.moveToFirst()) {
									ImageFilterCropActivity.pendingImagePath = cursor
											.getString(column_index);
									if (ImageFilterCropActivity.pendingImagePath == null) {
										Toast.makeText(this, "图片未找到",
												Toast.LENGTH_SHORT).show();
									} else {
										Intent cropIntent = new Intent(
												PersonalInfoActivity.this,
												ImageFilterCropActivity.class);
										startActivityForResult(cropIntent, 3);
										overridePendingTransition(
												R.anim.roll_up, R.anim.roll);

									}
								} else {
									Toast.makeText(this, "图片未找到",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								Toast.makeText(this, "图片未找到",
										Toast.LENGTH_SHORT).show();
							}

						}
					}
				} else {
					Toast.makeText(this, "获取错误", Toast.LENGTH_SHORT).show();
				}
			}
			break;

		default:
			break;
		}
	}
}
