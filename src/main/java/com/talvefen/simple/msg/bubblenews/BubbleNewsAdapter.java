/*
 * Binds the shared LinkedList of BubbleNews to list rows. It reads the list by index and keeps no
 * copy, so changes made by the activity's helpers show up once the list view redraws. Each row
 * displays the formatted time, the title and the content, and carries its BubbleNews as the view
 * tag for the long-click listener.
 */
package com.talvefen.simple.msg.bubblenews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.talvefen.simple.entity.BubbleNews;
import com.talvefen.simple.util.DateUtil;

import java.util.LinkedList;

import net.yunxiaoyuan.pocket.teacher.R;

public class BubbleNewsAdapter extends BaseAdapter {
	
	private Context context;
	private LinkedList newsList;
	private LayoutInflater inflater;
	private ListView listView;

	public BubbleNewsAdapter(Context context, LinkedList newsList, ListView listView) {
		this.context = context;
		this.newsList = newsList;
		this.listView = listView;
		inflater = LayoutInflater.from(this.context);
		// Asks the list to select the last index, where the receiver appends incoming messages;
		// with an empty list this passes -1.
		listView.setSelection(newsList.size() - 1);
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are just positions, so an entry's id changes when entries are inserted before
		// it.
		return position;
	}

	@Override
	public View getView(int positon, View view, ViewGroup container) {
		// A new row is inflated on every call instead of reusing the passed view, so the tag set
		// below always belongs to this position.
		view = inflater.inflate(R.layout.message_item, null);

		TextView sentDate = (TextView) view.findViewById(R.id.tv_sendtime);
		TextView title = (TextView) view.findViewById(R.id.news_title);
		TextView content = (TextView) view.findViewById(R.id.news_content);

		sentDate.setText(DateUtil.formatMinute(((BubbleNews) newsList.get(positon)).getTime()));
		title.setText(((BubbleNews) newsList.get(positon)).getTitle());
		content.setText(((BubbleNews) newsList.get(positon)).getContent());

		view.setTag(newsList.get(positon));

		return view;
	}
}
