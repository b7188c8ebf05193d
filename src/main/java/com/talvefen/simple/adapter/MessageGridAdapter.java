/*
 * Grid adapter over parallel arrays indexed by position: icons, titles and unread counts. The cell
 * count comes from titles, so counts and icons must be at least as long. setData replaces counts
 * and titles and redraws, while icons stay fixed from the constructor. Each cell shows its count
 * badge only when the count is positive.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 消息页的网格：每项一个图标、一个标题和未读条数（大于 0 时显示）
 */
public class MessageGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private int[] counts;
    private Integer[] icons;
    private String[] titles;

    public MessageGridAdapter(Context context, int[] counts, Integer[] icons, String[] titles) {
        this.inflater = LayoutInflater.from(context);
        this.counts = counts;
        this.icons = icons;
        this.titles = titles;
    }

    public void setData(int[] counts, String[] titles) {
        this.counts = counts;
        this.titles = titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; callers read the arrays for the data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a cell is inflated on every call. The badge below is only
        // ever shown and never hidden, so inflating a fresh cell keeps a recycled one from
        // carrying an old count.
        convertView = inflater.inflate(R.layout.message_grid_item, null);
        ((ImageView) convertView.findViewById(R.id.ImageItemId)).setImageResource(icons[position]);
        ((TextView) convertView.findViewById(R.id.TextItemId)).setText(titles[position]);
        TextView count = (TextView) convertView.findViewById(R.id.news_count);
        // A count of zero or less leaves the badge as the layout defines it.
        if (counts[position] > 0) {
            count.setText(String.valueOf(counts[position]));
            count.setVisibility(View.VISIBLE);
        }
        return convertView;
    }
}
