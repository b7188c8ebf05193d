/*
 * Plain holder for the text view and the delete icon of one option row.
 */
package com.talvefen.simple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 选项条目的视图
 */
class OptionHolder
{
    TextView textView;
    ImageView deleteImage;
}
