/*
 * Supplies a contact list, grouped by letter, to a list view: each row shows an avatar and a name,
 * plus a catalog header on the first row of each letter group. The constructor derives every
 * user's letter from its remark through toSectionLetter and fills the activity's letterMap and
 * sections, which LetterSelectListener reads to jump to a letter. getView repeats the same
 * comparison with the previous row to decide whether that row's header shows.
 */
package com.talvefen.simple.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.entity.User;
import com.talvefen.simple.image.ImageCache;

import java.util.HashMap;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

class ContactListAdapter extends BaseAdapter {
    /**
     * Each construction replaces the activity's letterMap and sections, so a new adapter resets
     * the letter index. A letter that starts more than one run keeps only its last start position.
     */
    public ContactListAdapter(MainChat_Activity mainchat_activity, Context context, List list)
    {
        activity = mainchat_activity;
        this.context = context;
        inflater = LayoutInflater.from(context);
        users = list;
        mainchat_activity.letterMap = new HashMap();
        mainchat_activity.sections = new String[list.size()];
        // Remember the first position of every catalog letter
        for(int i = 0; i < list.size(); i++)
        {
            String s = mainchat_activity.toSectionLetter(((User)list.get(i)).getRemark());
            // Position 0 is compared with a single space, so the first row starts a group unless
            // its own letter is a space. Example: letters A, A, B give group starts at 0 and 2.
            String s2 = i - 1 >= 0 ? mainchat_activity.toSectionLetter(((User)list.get(i - 1)).getRemark()) : " ";
            if(!s2.equals(s))
            {
                String s1 = mainchat_activity.toSectionLetter(((User)list.get(i)).getRemark());
                mainchat_activity.letterMap.put(s1, Integer.valueOf(i));
                // sections is indexed by list position, not by group number; only group-start
                // positions get a letter and the other slots stay null.
                mainchat_activity.sections[i] = s1;
            }
        }

    }

    public void setItemListeners(android.view.View.OnLongClickListener onlongclicklistener, android.view.View.OnClickListener onclicklistener)
    {
        longClickListener = onlongclicklistener;
        clickListener = onclicklistener;
    }

    public int getCount()
    {
        return users.size();
    }

    public Object getItem(int i)
    {
        return users.get(i);
    }

    public long getItemId(int i)
    {
        return i;
    }

    /**
     * A recycled row is reused, but its child views are looked up again on every call because the
     * row's tag holds the User, not a holder.
     */
    public View getView(int i, View view, ViewGroup viewgroup)
    {
        if(view == null)
            view = inflater.inflate(R.layout.list_item, null);
        ContactViewHolder vh = new ContactViewHolder(this);
        vh.catalogView = (TextView)view.findViewById(R.id.contactitem_catalog);
        vh.divider = view.findViewById(R.id.goodone);
        vh.nickView = (TextView)view.findViewById(R.id.contactitem_nick);
        vh.avatarView = (ImageView)view.findViewById(R.id.contactitem_avatar_iv);
        User user = (User)users.get(i);
        int j = -1;
        
        Bitmap bitmap;
        try {
        	// Gender starts at -1, so the catch block falls back to the neutral avatar if
        	// getPerson throws before gender is read. 0 picks the girl image and 1 picks the boy
        	// image.
        	j = LocalDataDao.getPerson(activity.context, user.getJid()).getGender();
	        if((bitmap = BitmapUtil.roundCorners(ImageCache.loadHashedImage(user.getJid()), 15)) == null)
	        {
	            if(j == 0)
	                vh.avatarView.setImageResource(R.drawable.default_headr_girllight);
	            else if(j == 1)
	                vh.avatarView.setImageResource(R.drawable.default_headr_boylight);
	            else
	                vh.avatarView.setImageResource(R.drawable.default_headr);
	        } else
	        {
	            vh.avatarView.setImageBitmap(bitmap);
	        }
        }catch (Exception e) {
        	if(j == 0)
                vh.avatarView.setImageResource(R.drawable.default_headr_girllight);
            else if(j == 1)
                vh.avatarView.setImageResource(R.drawable.default_headr_boylight);
            else
                vh.avatarView.setImageResource(R.drawable.default_headr);
        }
        vh.nickView.setText(user.getName());
        String s = activity.toSectionLetter(((User)users.get(i)).getRemark());
        String s1 = i - 1 >= 0 ? activity.toSectionLetter(((User)users.get(i - 1)).getRemark()) : " ";
        // Hiding the header in the else branch matters because a recycled row may still show one
        // from an earlier position.
        if(!s1.equals(s))
        {
            vh.catalogView.setVisibility(View.VISIBLE);
            vh.divider.setVisibility(View.VISIBLE);
            vh.catalogView.setText(s);
        } else
        {
            vh.catalogView.setVisibility(View.GONE);
            vh.divider.setVisibility(View.GONE);
        }
        // The row's tag carries its User, so the shared click and long-click listeners, which
        // receive only the View, can tell which contact was touched.
        view.setTag(user);
        view.setOnLongClickListener(longClickListener);
        view.setOnClickListener(clickListener);
        return view;
    }

    final MainChat_Activity activity;
    private android.view.View.OnLongClickListener longClickListener;
    private android.view.View.OnClickListener clickListener;
    private Context context;
    private LayoutInflater inflater;
    private List users;
}
