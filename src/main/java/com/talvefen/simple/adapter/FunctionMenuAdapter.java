/*
 * Shows menu tiles, each holding an icon resource and a label taken from two parallel arrays by
 * position. The item count comes from icons, so labels needs at least as many entries, or getView
 * throws for the extra positions. Tile and icon sizes are applied as layout params on every call.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.yunxiaoyuan.pocket.teacher.R;

/*功能列表菜单*/
public class FunctionMenuAdapter extends BaseAdapter{
	
	private LayoutInflater inflater; 
	private Integer[] icons;
	private String[] labels; 
	private int itemWidth;
	private int itemHeight;
	/**
	 * itemWidth sets each item's width and itemHeight its height; the icon is a quarter of itemHeight
	 * tall.
	 */
	public FunctionMenuAdapter(Context context, String[] labels, Integer[] icons, int itemWidth, int itemHeight) 
	{ 
		this.inflater = LayoutInflater.from(context); 
		this.itemWidth = itemWidth;
		this.itemHeight = itemHeight;
		this.labels = labels; 
		this.icons = icons; 
	} 
	@Override
	public int getCount() 
	{ 
		return icons.length; 
	} 
		
	@Override
	public Object getItem(int position) 
	{ 
		// Returns the position itself rather than an icon or label, so callers map positions back
		// to the arrays.
		return position; 
	} 
		
	@Override
	public long getItemId(int position) 
	{ 
		return position; 
	} 
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{ 
		// Each call inflates a new tile and ignores the recycled view, so the params set here
		// never pile onto an older tile.
		convertView = inflater.inflate(R.layout.function_menu_item, null); 
		RelativeLayout rl=(RelativeLayout)convertView.findViewById(R.id.function_ll);
		LinearLayout.LayoutParams rp1=new LinearLayout.LayoutParams(itemWidth,-35);
		rl.setLayoutParams(rp1);
		ImageView image = (ImageView) rl.findViewById(R.id.ImageItemId);  
		// With itemHeight 200 the icon is 50 tall and fills the tile's width. Integer division
		// truncates, so 203 also gives 50.
		RelativeLayout.LayoutParams rp2=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,itemHeight/4);
		image.setLayoutParams(rp2);
		image.setImageResource(icons[position]);  
		TextView text = (TextView) rl.findViewById(R.id.TextItemId); 
		text.setText(labels[position]);  
		return convertView; 
	} 
	
	 
}
