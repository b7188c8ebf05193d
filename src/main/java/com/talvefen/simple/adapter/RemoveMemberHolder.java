/*
 * Holds the views of one member row: avatar, name, organisation text and selection checkbox.
 */
package com.talvefen.simple.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

class RemoveMemberHolder
{
	/**
	 * 头像
	 */
	ImageView headImage;
	/**
	 * 昵称
	 */
	TextView nameText;
	
	TextView orgText;
	/**
	 * 复选框
	 */
	CheckBox checkBox;
}
