/*
 * Holds the name, time and content text views of one text history row.
 */
package com.talvefen.simple.adapter;

import android.widget.TextView;

class ChatHistoryHolder
{
	/**
	 * 姓名
	 */
	TextView nameText;
	/**
	 * 时间
	 */
	TextView timeText;
	/**
	 * 内容
	 */
	TextView contentText;
}
