/*
 * Inflates the main layout, finds the CustomGallery and attaches an ImageAdapter over eight fixed
 * drawable ids, which the gallery then draws with reflections and tilt.
 */
package com.itheima.gellery3d;

import android.app.Activity;
import android.os.Bundle;

import net.yunxiaoyuan.pocket.teacher.R;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		
		// The view under custom_gallery must be a CustomGallery, or this cast throws
		// ClassCastException.
		CustomGallery customGallery = (CustomGallery) findViewById(R.id.custom_gallery);
		ImageAdapter adapter = new ImageAdapter(this, new int[]{R.drawable.chat_bg1_s, 
																R.drawable.chat_bg2_s, 
																R.drawable.chat_bg3_s, 
																R.drawable.chat_bg4_s, 
																R.drawable.chat_bg5_s, 
																R.drawable.chat_bg6_s, 
																R.drawable.chat_bg7_s, 
																R.drawable.chat_bg8_s});
		customGallery.setAdapter(adapter);
	}
}
