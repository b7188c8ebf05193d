/*
 * Lets the user pick one of five chat text sizes, each marked by an image, with only one marker
 * visible at a time. textSize1 to textSize5 save the choice as 0 to 4 in the "setting"
 * SaveUserStore. onCreate reads the saved value back and shows its marker through highlightSize.
 */
package com.talvefen.simple.view.set;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.talvefen.simple.activity.item.BaseActivity;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;

import net.yunxiaoyuan.pocket.teacher.R;

public class SetChatTextSizeView extends BaseActivity {
	/**
	 * The marker for choice N is shown by textSizeN, which stores N minus 1.
	 */
	private ImageView sizeOne;
	private ImageView sizeTwo;
	private ImageView sizeThree;
	private ImageView sizeFour;
	private ImageView sizeFive;
	private SaveUserStore settings = null;

	private void initViews() {
		sizeOne = (ImageView) findViewById(R.id.text_size_one);
		sizeTwo = (ImageView) findViewById(R.id.text_size_two);
		sizeThree = (ImageView) findViewById(R.id.text_size_three);
		sizeFour = (ImageView) findViewById(R.id.text_size_four);
		sizeFive = (ImageView) findViewById(R.id.text_size_five);
	}

	/**
	 * Maps a stored value to its marker: 1 shows sizeTwo, 2 sizeThree, 3 sizeFour and 4 sizeFive,
	 * while 0 and any other value show sizeOne. For example, a 3 saved by textSize4 shows
	 * sizeFour.
	 */
	public void highlightSize(int size) {
		switch (size) {
		case 1:
			sizeTwo.setVisibility(View.VISIBLE);
			sizeOne.setVisibility(View.GONE);
			sizeThree.setVisibility(View.GONE);
			sizeFour.setVisibility(View.GONE);
			sizeFive.setVisibility(View.GONE);
			break;
		case 2:
			sizeThree.setVisibility(View.VISIBLE);
			sizeOne.setVisibility(View.GONE);
			sizeTwo.setVisibility(View.GONE);
			sizeFour.setVisibility(View.GONE);
			sizeFive.setVisibility(View.GONE);
			break;
		case 3:
			sizeFour.setVisibility(View.VISIBLE);
			sizeOne.setVisibility(View.GONE);
			sizeTwo.setVisibility(View.GONE);
			sizeThree.setVisibility(View.GONE);
			sizeFive.setVisibility(View.GONE);
			break;
		case 4:
			sizeFive.setVisibility(View.VISIBLE);
			sizeOne.setVisibility(View.GONE);
			sizeTwo.setVisibility(View.GONE);
			sizeThree.setVisibility(View.GONE);
			sizeFour.setVisibility(View.GONE);
			break;
		default:
			sizeOne.setVisibility(View.VISIBLE);
			sizeTwo.setVisibility(View.GONE);
			sizeThree.setVisibility(View.GONE);
			sizeFour.setVisibility(View.GONE);
			sizeFive.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_chat_textsize);
		// The store must exist before highlightSize reads the saved value from it.
		settings = new SaveUserStore(SetChatTextSizeView.this, "setting");
		// initViews must run before highlightSize, which would otherwise act on null markers.
		initViews();
		highlightSize(settings.getTextSizeModel());
		((Button) findViewById(R.id.login_reback_btn))
				.setOnClickListener(new SetChatTextSizeFinishListener(this));
	}

	/**
	 * Each textSize method saves its value and then leaves only its own marker visible, matching
	 * what highlightSize shows for that value on the next start.
	 */
	public void textSize1(View v) {
		settings.setTextSizeModel(0);
		sizeOne.setVisibility(View.VISIBLE);
		sizeTwo.setVisibility(View.GONE);
		sizeThree.setVisibility(View.GONE);
		sizeFour.setVisibility(View.GONE);
		sizeFive.setVisibility(View.GONE);
	}

	public void textSize2(View v) {
		settings.setTextSizeModel(1);
		sizeTwo.setVisibility(View.VISIBLE);
		sizeOne.setVisibility(View.GONE);
		sizeThree.setVisibility(View.GONE);
		sizeFour.setVisibility(View.GONE);
		sizeFive.setVisibility(View.GONE);
	}

	public void textSize3(View v) {
		settings.setTextSizeModel(2);
		sizeThree.setVisibility(View.VISIBLE);
		sizeOne.setVisibility(View.GONE);
		sizeTwo.setVisibility(View.GONE);
		sizeFour.setVisibility(View.GONE);
		sizeFive.setVisibility(View.GONE);
	}

	public void textSize4(View v) {
		settings.setTextSizeModel(3);
		sizeFour.setVisibility(View.VISIBLE);
		sizeOne.setVisibility(View.GONE);
		sizeTwo.setVisibility(View.GONE);
		sizeThree.setVisibility(View.GONE);
		sizeFive.setVisibility(View.GONE);
	}

	public void textSize5(View v) {
		settings.setTextSizeModel(4);
		sizeFive.setVisibility(View.VISIBLE);
		sizeOne.setVisibility(View.GONE);
		sizeTwo.setVisibility(View.GONE);
		sizeThree.setVisibility(View.GONE);
		sizeFour.setVisibility(View.GONE);
	}
}
