/*
 * Pairs a text view with an image view for one row.
 */
package com.talvefen.simple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class ImageTextHolder
{
	/**
	 * 文字
	 */
	TextView textView;
	/**
	 * 图像
	 */
	ImageView imageView;
}
