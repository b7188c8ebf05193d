/*
 * Supplies one ImageView per drawable id to a gallery, each showing the reflected bitmap that
 * BitmapUtils builds or takes from its cache. The count and the items come straight from the id
 * array, and the item id is the position.
 */
package com.itheima.gellery3d;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

public class ImageAdapter extends BaseAdapter {
	
	private int[] imageIds;
	private Context context;

	public ImageAdapter(Context context, int[] imageIds){
		this.context = context;
		this.imageIds = imageIds;
	}
	
	
	@Override
	public int getCount() {
		return imageIds.length;
	}

	@Override
	public Object getItem(int position) {
		return imageIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ImageView imageView;
		// A recycled view is reused, but its drawable and layout params are replaced below, so
		// nothing from its old position shows.
		if(convertView == null){
			imageView = new ImageView(context);
		}else{
			imageView = (ImageView) convertView;
		}
		
		//对原始图片设置倒影
		Bitmap originalBmp = BitmapUtils.getReflectedBitmap(context.getResources(), imageIds[position]);
		BitmapDrawable drawable = new BitmapDrawable(originalBmp);
		drawable.setAntiAlias(true);
		imageView.setImageDrawable(drawable);

		// Every item is a fixed 240x360 pixels, whatever the bitmap's size.
		imageView.setLayoutParams(new Gallery.LayoutParams(240, 360));
		
		return imageView;
	}

}
