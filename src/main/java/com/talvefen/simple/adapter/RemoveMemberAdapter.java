/*
 * Lists group members, each an NPerson, with an avatar, display name, organisation and checkbox.
 * Checkbox clicks go to CheckStateListener, which records the state in checkedStates keyed by the
 * member's name. getView reads that map back, so ticks survive row reuse and scrolling.
 * checkedStates is public, so the selection can be read from outside. The row listener from
 * setItemClickListener gets the NPerson through the view tag.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import java.util.HashMap;
import java.util.List;

import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 群组成员列表
 */
public class RemoveMemberAdapter extends BaseAdapter
{
    /**
     * Maps a member's name to a Boolean. Only clicked members get entries, and a member absent
     * from the map shows as unticked.
     */
    public HashMap checkedStates;

    private Context context;

    private List members;

    private LayoutInflater inflater;

    /**
     * Stays null until setItemClickListener is called, and until then rows get no click listener.
     */
    private View.OnClickListener clickListener = null;

    public RemoveMemberAdapter(Context context, List models)
    {
        this.context = context;
        this.members = models;
        inflater = LayoutInflater.from(context);
        checkedStates = new HashMap();
    }

    public void setItemClickListener(View.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount()
    {
        return members.size();
    }

    @Override
    public Object getItem(int position)
    {
        return members.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.remove_member_item, null);
        }

        // The holder is rebuilt with lookups on each call and not kept, because the tag slot holds
        // the NPerson.
        RemoveMemberHolder holder = new RemoveMemberHolder();
        holder.headImage = (ImageView) convertView.findViewById(R.id.head);
        holder.nameText = (TextView) convertView.findViewById(R.id.searchname);
        holder.orgText = (TextView) convertView.findViewById(R.id.searchorg);
        holder.checkBox = (CheckBox) convertView.findViewById(R.id.check);

        final NPerson model = (NPerson) members.get(position);

        try
        {
            // The avatar is looked up by member name and rounded with radius 28. A null result or
            // any exception falls back on gender: 0 gives the girl picture, 1 the boy picture, and
            // any other value the generic one.
            Bitmap bm = ImageCache.loadHashedImage(model.getName());
            bm = BitmapUtil.roundCorners(bm, 28);// 图像圆角化

            if (bm == null)
            {
                if (model.getGender() == 0)
                    holder.headImage.setImageResource(R.drawable.default_headr_girllight);
                else if (model.getGender() == 1)
                    holder.headImage.setImageResource(R.drawable.default_headr_boylight);
                else
                    holder.headImage.setImageResource(R.drawable.default_headr);
            }
            else
            {
                holder.headImage.setImageBitmap(bm);
            }

        }
        catch (Exception ex)
        {
            if (model.getGender() == 0)
                holder.headImage.setImageResource(R.drawable.default_headr_girllight);
            else if (model.getGender() == 1)
                holder.headImage.setImageResource(R.drawable.default_headr_boylight);
            else
                holder.headImage.setImageResource(R.drawable.default_headr);
        }

        holder.orgText.setText(model.getOrg());
        holder.nameText.setText(model.getDisplayName());
        String jid=model.getName();
        // A new listener is bound on every call, so a recycled checkbox always writes to the
        // member now shown, not the one it showed before.
        holder.checkBox.setOnClickListener(new CheckStateListener(this, jid) );

        convertView.setOnClickListener(clickListener);
        // 当点击的时候勾勾的状态
		if (checkedStates.get(model.getName()) != null)
		{
			holder.checkBox.setChecked((Boolean)checkedStates.get(model.getName()));
		}
		else
		{
			// 复用的条目不保留上一个成员的勾选状态
			holder.checkBox.setChecked(false);
		}
			
		// 赋值
		convertView.setTag(model);
        return convertView;
    }
    
}
