/*
 * Lets the user choose between two voice playback styles, saved in the "setting" SaveUserStore as
 * 3 by voice1 or 0 by voice2. Only the marker image for the current choice is visible. onCreate
 * reads the saved value and shows the matching marker through highlightStyle.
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

public class SetVoicePlayStyleView extends BaseActivity {
	private ImageView styleOne;
	private ImageView styleTwo;
	private SaveUserStore settings = null;

	private void initViews() {
		styleOne = (ImageView) findViewById(R.id.voice_style_one);
		styleTwo = (ImageView) findViewById(R.id.voice_style_two);
	}

	/**
	 * A stored 3 shows styleOne; 0 and every other value show styleTwo.
	 */
	public void highlightStyle(int voice) {
		switch (voice) {
		case 3:
			styleOne.setVisibility(View.VISIBLE);
			styleTwo.setVisibility(View.GONE);
			break;
		default:
			styleTwo.setVisibility(View.VISIBLE);
			styleOne.setVisibility(View.GONE);
			break;
		 }
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.set_voice_playstyle);
		// The store must exist before getVoiceModel is read below.
		settings = new SaveUserStore(SetVoicePlayStyleView.this, "setting");
		initViews();
		
		// Prints the saved value to standard output.
		System.out.println("util.getVoiceModel():" + settings.getVoiceModel());
		highlightStyle(settings.getVoiceModel());
		((Button) findViewById(R.id.login_reback_btn))
				.setOnClickListener(new SetVoicePlayStyleFinishListener(this));
	}

	/*
	 * 外放
	 */
	public void voice1(View v) {
			// Saves 3, which highlightStyle maps back to styleOne on the next start.
			settings.setVoiceModel(3);
			styleOne.setVisibility(View.VISIBLE);
			styleTwo.setVisibility(View.GONE);
	}

	/*
	 * 贴耳
	 */
	public void voice2(View v) {
		settings.setVoiceModel(0);
		styleTwo.setVisibility(View.VISIBLE);
		styleOne.setVisibility(View.GONE);
	}
}
