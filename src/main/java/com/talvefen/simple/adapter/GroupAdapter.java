/*
 * Backs a list view of group rows. Each getView call reuses or inflates a search_item row and
 * fills its icon, name and notice text from the NGroup at that position. It then attaches the
 * group and the two shared listeners to the row. setItems replaces the whole list and asks the
 * view to redraw, while setListeners only reaches rows bound after it is called.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fenvavex.polabear.im.napi.NGroup;

import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 群适配器
 */
public class GroupAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Expected to hold only NGroup objects, because getView casts each element, and it must be
	 * non-null because getCount reads its size.
	 */
	private List items;
	private View.OnLongClickListener longClickListener;
	private View.OnClickListener clickListener;

	public GroupAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
	}

	public void setListeners(View.OnLongClickListener longClickListener, View.OnClickListener clickListener){
		this.longClickListener = longClickListener;
		this.clickListener = clickListener;
	}

	public void setItems(List items){
		this.items=items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount()
	{
		return items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(convertView == null){
			convertView = inflater.inflate(R.layout.search_item, null);
		}
		// A new holder is built on every call, and the three views are looked up again even when
		// the row is reused.
		GroupViewHolder holder = new GroupViewHolder(this);
		holder.headImage=(ImageView)convertView.findViewById(R.id.head);
		holder.nameText=(TextView)convertView.findViewById(R.id.searchname);
		holder.orgText=(TextView)convertView.findViewById(R.id.searchorg);

		NGroup group = (NGroup)items.get(position);
		// Every group row shows the same fixed icon, whatever the group.
		holder.headImage.setImageResource(R.drawable.list_group);
		holder.orgText.setText(group.getAffiche());
		holder.nameText.setText(group.getDisplayName());
		// The group is stored as the row's tag, so the shared listeners can read which group was
		// tapped from the clicked view alone.
		convertView.setTag(group);
		convertView.setOnLongClickListener(longClickListener);
		convertView.setOnClickListener(clickListener);
		return convertView;
	}
}
