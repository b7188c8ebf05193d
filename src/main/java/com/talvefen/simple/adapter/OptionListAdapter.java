/*
 * Lists vote options by name, each row holding a text and a delete image. Taps create a
 * SelectOptionListener or DeleteOptionListener, which read the option's id from options and post a
 * Message to handler, so the handler's owner decides what selecting and deleting do. options and
 * handler are package-visible so those listeners can reach them.
 */
package com.talvefen.simple.adapter;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.talvefen.simple.entity.IdNameEntity;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * @ClassName: OptionListAdapter
 * @Description: 投票选项列表
 */
public class OptionListAdapter extends BaseAdapter
{
    /**
     * The constructor replaces this empty default with the list passed in, which is shared rather
     * than copied.
     */
    List<IdNameEntity> options = new ArrayList<IdNameEntity>();
    private Activity activity = null;
    Handler handler;

    public OptionListAdapter(Activity activity, Handler handler, List<IdNameEntity> options)
    {
        this.activity = activity;
        this.handler = handler;
        this.options = options;
    }

    /**
     * @return int
     * @Title: getCount
     * @Description: 获取条目数量
     */
    public int getCount()
    {
        return options.size();
    }

    /**
     * @return Object
     * @Title: getItem
     * @Description: 获取具体的某项条目数据
     */
    public Object getItem(int position)
    {
        return options.get(position);
    }

    /**
     * @return long
     * @Title: getItemId
     * @Description: 获取具体某项的id
     */
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * @return View
     * @Title: getView
     * @Description: 显示单个选项条目
     */
    public View getView(final int position, View convertView, ViewGroup parent)
    {
        final OptionHolder optionHolder;
        // A new row stores its holder in the tag; a recycled row fetches the holder back instead
        // of repeating findViewById.
        if (convertView == null)
        {
            optionHolder = new OptionHolder(); // 出始化实体类,和配置各类的对像
            convertView = LayoutInflater.from(activity).inflate(R.layout.option_item, null); // 初始化item
            optionHolder.textView = (TextView) convertView.findViewById(R.id.item_text);
            optionHolder.deleteImage = (ImageView) convertView.findViewById(R.id.delImage);
            convertView.setTag(optionHolder);
        }
        else
        {
            optionHolder = (OptionHolder) convertView.getTag();
        }
        optionHolder.textView.setText(options.get(position).getName());
        // Listeners are recreated on every bind because they capture the position. Keeping old
        // ones on a recycled row would report that row's previous position.
        optionHolder.textView.setOnClickListener(new SelectOptionListener(this, position));
        optionHolder.deleteImage.setOnClickListener(new DeleteOptionListener(this, position));
        return convertView;
    }
}
