/*
 * Backs a list view of person rows using the same search_item layout as the group list. getView
 * fills name and org text from the NPerson at that position and shows a cached avatar with rounded
 * corners. When no avatar loads, it shows a default image chosen by gender. Unlike GroupAdapter it
 * attaches no click listeners and only tags each row with its person.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;

public class PersonAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Expected to hold only NPerson objects, since getView casts every element.
	 */
	private List items;

	public PersonAdapter(Context context, List items){
		this.context = context;
		this.items = items;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount()
	{
		return this.items.size();
	}

	@Override
	public Object getItem(int position)
	{
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}
	public void setItems(List items){
		this.items = items;
		notifyDataSetChanged();
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		if(null == convertView){
			convertView = this.inflater.inflate(R.layout.search_item, null);
		}
		PersonViewHolder holder = new PersonViewHolder(this);
		holder.headImage = ((ImageView)convertView.findViewById(R.id.head));
		holder.nameText = ((TextView)convertView.findViewById(R.id.searchname));
		holder.orgText = ((TextView)convertView.findViewById(R.id.searchorg));

		NPerson person = (NPerson)this.items.get(position);
		// 没有头像时按性别显示默认头像
		try
		{
			// The avatar is looked up in ImageCache by person name and rounded with radius 28. A
			// null result and any exception thrown here both end in the same gender fallback.
			Bitmap bitmap = BitmapUtil.roundCorners(ImageCache.loadHashedImage(person.getName()), 28);
			if (bitmap == null) {
				// Gender 0 picks the girl image, 1 the boy image, and any other value the neutral
				// default.
				if (person.getGender() == 0) {
					holder.headImage.setImageResource(R.drawable.default_headr_girllight);
				} else if (person.getGender() == 1) {
					holder.headImage.setImageResource(R.drawable.default_headr_boylight);
				} else {
					holder.headImage.setImageResource(R.drawable.default_headr);
				}
			} else {
				holder.headImage.setImageBitmap(bitmap);
			}
		} catch (Exception e) {
			if (person.getGender() == 0) {
				holder.headImage.setImageResource(R.drawable.default_headr_girllight);
			} else if (person.getGender() == 1) {
				holder.headImage.setImageResource(R.drawable.default_headr_boylight);
			} else {
				holder.headImage.setImageResource(R.drawable.default_headr);
			}
		}
		holder.orgText.setText(person.getOrg());
		holder.nameText.setText(person.getDisplayName());
		// The person is kept as the row's tag, so a click handler on the list can read it back
		// from the view.
		convertView.setTag(person);
		return convertView;
	}

}
