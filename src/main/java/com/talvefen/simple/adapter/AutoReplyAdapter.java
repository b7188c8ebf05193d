package com.talvefen.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;

import com.talvefen.simple.entity.FastReplyEntity;

import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 快捷回复列表: one row per stored quick reply with a delete button, and a last row whose text box
 * takes a new one and whose button adds it. Each button carries its entity as tag.
 */
public class AutoReplyAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Holds FastReplyEntity items; the last one is the add row, and its content serves as the
	 * hint.
	 */
	private List entries;
	private View.OnClickListener itemClickListener;

	public AutoReplyAdapter(Context context, List entries) {
		this.context = context;
		this.entries = entries;
	}

	public void setOnItemClickListener(View.OnClickListener listener) {
		this.itemClickListener = listener;
	}

	public void updateItems(List entries) {
		// The list is held by reference, so later changes to it show on the next redraw.
		this.entries = entries;
		notifyDataSetChanged();
	}

	public int getCount() {
		return entries.size();
	}

	public Object getItem(int position) {
		return entries.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Rows are recycled, so every field below is set on each call, not only after
			// inflating.
			convertView = LayoutInflater.from(context).inflate(R.layout.set_custom_choice_item, null);
		}
		FastReplyEntity entity = (FastReplyEntity) entries.get(position);
		// ConfigDao does not set the position; the click listener needs it.
		entity.setPosition(position);
		EditText text = (EditText) convertView.findViewById(R.id.set_custom_choice_item_tv);
		ImageView button = (ImageView) convertView.findViewById(R.id.set_custom_choice_item_iv);
		// With a single entry, that entry is the add row and no stored replies show.
		boolean last = position == entries.size() - 1;
		// Only the add row can be edited; stored replies are shown read-only.
		text.setFocusable(last);
		text.setFocusableInTouchMode(last);
		text.setText(last ? "" : entity.getFastReplyContent());
		text.setHint(last ? entity.getFastReplyContent() : "");
		button.setImageResource(last ? android.R.drawable.ic_input_add : android.R.drawable.ic_delete);
		// The shared listener finds the entity through the tag, with its position set above.
		button.setTag(entity);
		button.setOnClickListener(itemClickListener);
		return convertView;
	}
}
