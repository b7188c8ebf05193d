/*
 * Fills a grid with icon and label tiles built from two parallel lists of strings. An icon string
 * that passes a fixed length and prefix test is parsed and set as a drawable resource background.
 * Any other string names a PNG loaded through ImageCache, with a fallback background when nothing
 * loads. The item count follows icons.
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

import java.util.ArrayList;

import com.talvefen.simple.image.ImageCache;

import net.yunxiaoyuan.pocket.teacher.R;

public class MicroGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ArrayList icons;
    private ArrayList labels;

    public MicroGridAdapter(Context context, ArrayList labels,
                            ArrayList icons) {
        this.inflater = LayoutInflater.from(context);
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = inflater.inflate(R.layout.micro_gridview_item, null);
        ImageView image = (ImageView) convertView.findViewById(R.id.ImageItemId);
        TextView text = (TextView) convertView.findViewById(R.id.TextItemId);
        // 以资源 id 表示的图标直接作为背景
        if (((String) icons.get(position)).length() == 10 && ((String) icons.get(position)).startsWith("21308")) {
            image.setBackgroundResource(Integer.parseInt((String) icons.get(position)));
        } else {
            try {
                // Other strings get ".png" appended, so "smile" loads "smile.png". A null result
                // shows box_brow as the background.
                Bitmap micro = ImageCache.loadImage((String) icons.get(position) + ".png");
                if (micro != null) {
                    image.setImageBitmap(micro);
                } else {
                    image.setBackgroundResource(R.drawable.box_brow);
                }
            } catch (Exception e) {
                // An exception only prints its trace, leaving the image as the layout inflated it.
                e.printStackTrace();
            }
        }
        // labels must hold a CharSequence at every position that icons has, or this cast or lookup
        // fails.
        text.setText((CharSequence) labels.get(position));

        return convertView;
    }
}
