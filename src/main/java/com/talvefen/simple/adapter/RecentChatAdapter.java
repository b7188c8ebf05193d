/*
 * Builds rows for recent conversations. Each ConversationEntity supplies an avatar or group icon,
 * a title, a formatted time, a preview in which face tokens are drawn as small images, and an
 * unread badge. The entity is stored as the row's tag, and the listeners from setItemListeners are
 * attached to every row, so they can read the tapped conversation from the view. Rows built before
 * setItemListeners is called get null listeners. updateItems swaps the backing list and redraws.
 */
package com.talvefen.simple.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.resources.DrawableIds;

import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.DateUtil;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 最近聊天的联系人与群组列表
 */
public class RecentChatAdapter extends BaseAdapter
{
    private Context context;

    private List items;

    private LayoutInflater inflater;

    private View.OnLongClickListener longClickListener;

    private View.OnClickListener clickListener;

    public RecentChatAdapter(Context context, List models)
    {
        this.context = context;
        this.items = models;
        inflater = LayoutInflater.from(context);
    }

    public void setItemListeners(View.OnLongClickListener longClickListener, View.OnClickListener clickListener)
    {
        this.longClickListener = longClickListener;
        this.clickListener = clickListener;
    }

    public void updateItems(List models)
    {
        items = models;
        this.notifyDataSetChanged();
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
        // Row views are reused, but the holder is rebuilt by lookups on every call and not kept,
        // because the view's tag holds the entity.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.chat_recent_item, null);
        }

        RecentChatHolder holder = new RecentChatHolder();
        holder.headImage = (ImageView) convertView.findViewById(R.id.head);
        holder.nameText = (TextView) convertView.findViewById(R.id.nick_name);
        holder.timeText = (TextView) convertView.findViewById(R.id.nick_time);
        holder.contentText = (TextView) convertView.findViewById(R.id.nick_content);
        holder.newInfoText = (TextView) convertView.findViewById(R.id.nick_newinfo);
        ConversationEntity model = (ConversationEntity) items.get(position);

        // State 1 marks a group, which gets the fixed group icon. Every other state loads a
        // per-jid avatar.
        if (model.getState() == 1)// 群组默认图标
        {
            holder.headImage.setImageResource(R.drawable.list_group);
             
        }
        else
        {
            int id = model.getId();
            try
            {
                // The avatar is looked up by jid and rounded with radius 15. When no bitmap
                // results or anything throws, the entity id picks the placeholder: 0 gives the
                // girl picture, 1 the boy picture, and any other value the generic one.
                Bitmap bm = ImageCache.loadHashedImage(model.getJid());

                bm = BitmapUtil.roundCorners(bm, 15);// 图像圆角化

                if (bm == null)
                {
                    if (id == 0)
                        holder.headImage.setImageResource(R.drawable.default_headr_girllight);
                    else if (id == 1)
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

                if (id == 0)
                    holder.headImage.setImageResource(R.drawable.default_headr_girllight);
                else if (id == 1)
                    holder.headImage.setImageResource(R.drawable.default_headr_boylight);
                else
                    holder.headImage.setImageResource(R.drawable.default_headr);

            }
        }
        holder.nameText.setText(model.getTitle());
        // The time label is formatted from the entity's getContent value, while the preview below
        // is built from getTime.
        holder.timeText.setText(DateUtil.formatSmartTime(model.getContent()));

        // 表情
        Pattern mPattern = Pattern.compile("(img)\\:\\{(innerface_)\\d{1,81}\\}");
        Matcher m = mPattern.matcher(model.getTime());
        SpannableString result = new SpannableString(model.getTime());
        while (m.find())
        {
            String s = m.group();
            // Stripping every non-digit from a match leaves the face number, so
            // "img:{innerface_12}" becomes "12". That number selects the static field imageface_12
            // of DrawableIds, which is read by reflection.
            Pattern numberPattern = Pattern.compile("[^0-9]");// 获得imagfaceId
            Matcher numberMatcher = numberPattern.matcher(s);
            try
            {
                String id = numberMatcher.replaceAll("").trim();
                Class res = DrawableIds.class;
                Field field = res.getDeclaredField("imageface_" + id);
                int resId = Integer.parseInt(field.get(null).toString());

                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);

                // Each face is decoded and then scaled to 30x30 before being wrapped in a span.
                bitmap = BitmapUtil.scaleBitmap(bitmap, 30, 30);// 缩放图像

                ImageSpan image = new ImageSpan(context, bitmap);
                // Copying into a new SpannableString keeps the spans set by earlier matches, so
                // every face in one preview shows. Spans do not change the text length, so
                // m.start() positions from the original string stay valid.
                result = new SpannableString(result);// 图像表情接前字符
                result.setSpan(image, m.start(), m.start() + s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            }
            catch (Exception ee)
            {
                // A missing field or undecodable resource only prints a message and leaves that
                // token as plain text. Later tokens are still processed.
                System.out.println("error");
            }
        }
        holder.contentText.setText(result);

        // A count of 0 hides the badge. Any other value, including a negative one, is shown as its
        // number.
        if (model.getCount() == 0)
            holder.newInfoText.setVisibility(View.GONE);
        else
        {
            holder.newInfoText.setVisibility(View.VISIBLE);
            holder.newInfoText.setText(model.getCount() + "");
        }
        // Listeners receive this view, so getTag() returns the ConversationEntity of the tapped
        // row.
        convertView.setTag(model);

        convertView.setOnLongClickListener(longClickListener);// 长按删除联系人或群组
        convertView.setOnClickListener(clickListener);// 点击用户列表按钮处理

        return convertView;
    }
}
