/*
 * Adapter over ImageViews built by loadImages, one per chat background thumbnail, each drawn with
 * its reflection at a fixed 240 by 360 pixel size. Until loadImages runs, the array is empty and
 * the count is 0.
 */
package com.talvefen.simple.activity.image.view;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.itheima.gellery3d.BitmapUtils;
import com.talvefen.simple.util.AppConfig;

/**
 * The chat backgrounds, with reflections, for GalleryView (whose children must be ImageViews).
 */
public class GalleryAdapter extends BaseAdapter {

	private Context context;
	private ImageView[] images = new ImageView[0];

	public GalleryAdapter(Context context) {
		this.context = context;
	}

	/** 加载图片 */
	public void loadImages() {
		// Each call builds a fresh array, replacing the earlier views.
		images = new ImageView[AppConfig.chatBackgroundThumbs.length];
		for (int i = 0; i < images.length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setImageDrawable(new BitmapDrawable(context.getResources(), BitmapUtils
					.getReflectedBitmap(context.getResources(), AppConfig.chatBackgroundThumbs[i])));
			imageView.setLayoutParams(new Gallery.LayoutParams(240, 360));
			images[i] = imageView;
		}
	}

	public int getCount() {
		return images.length;
	}

	public Object getItem(int position) {
		return images[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// The same prebuilt view is returned for a position every time and convertView is ignored,
		// so no view is recycled between positions.
		return images[position];
	}
}
