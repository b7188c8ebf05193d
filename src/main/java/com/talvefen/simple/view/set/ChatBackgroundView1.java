/*
 * Shows images in a GalleryView: initViews builds a GalleryAdapter, has it load its images, sets
 * it on the gallery, and attaches a selection listener and a click listener.
 */
package com.talvefen.simple.view.set;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.talvefen.simple.activity.image.view.GalleryAdapter;
import com.talvefen.simple.activity.image.view.GalleryView;

import net.yunxiaoyuan.pocket.teacher.R;

public class ChatBackgroundView1 extends Activity{

	private GalleryView gallery;
	private GalleryAdapter galleryAdapter;

	private void initViews(){

		gallery = (GalleryView) findViewById(R.id.mygallery);

		galleryAdapter = new GalleryAdapter(ChatBackgroundView1.this);
		// Images are loaded before the adapter is attached to the gallery.
		galleryAdapter.loadImages();
		gallery.setAdapter(galleryAdapter);

		gallery.setOnItemSelectedListener(new ChatBackgroundSelectListener(this));
		gallery.setOnItemClickListener(new ImageSelectToastListener(this));
	}
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Hide the title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title bar is removed before super.onCreate and setContentView, while window features
        // can still be changed.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grallery_layout);
        
        initViews();
    }

}
