/*
 * Renders chat history entries as list rows, choosing one of three layouts by each entry's type
 * string: "2" for an image thumbnail, "4" for a voice bar, and anything else for text, where "3"
 * is shown as a file path and size. Every row colours the sender blue when the entry's name equals
 * the local jid; otherwise it is green and shows a display name looked up through LocalDataDao by
 * the entry's jid. Image thumbnails are memoised in an LruCache sized from the device memory
 * class. updateItems swaps the list and triggers a redraw.
 */
package com.talvefen.simple.adapter;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.HistoryChatEntity;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.TextHelper;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 历史聊天记录列表
 */
public class ChatHistoryAdapter extends BaseAdapter
{
	private Context context;

	private List items;

	private LayoutInflater inflater;

	private String myJid;

	/**
	 * Keyed by an image entry's content string. MessageBitmapCache charges 1000 size units per
	 * entry, so the capacity is cacheSize / 1000 thumbnails.
	 */
	protected LruCache imageCache;

	private Map cache = new HashMap();

	/**
	 * myJid is stored as the local user's jid and compared with each entry's name to colour own
	 * messages blue.
	 */
	public ChatHistoryAdapter(Context context, List models, String myJid)
	{
		this.context = context;
		this.items = models;
		inflater = LayoutInflater.from(context);
		this.myJid = myJid;
		int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// Example: a memory class of 32 gives 1024*1024*32/8 = 4,194,304 units, which at 1000 per
		// entry holds 4194 thumbnails.
		int cacheSize = 1024 * 1024 * memClass / 8;// 图像缓存最多占应用内存等级的1/8
		imageCache = new MessageBitmapCache(this, cacheSize);
	}

	/**
	 * Replaces the backing list by reference, without copying it, and asks attached views to
	 * redraw.
	 */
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
		// Every call inflates a fresh row and ignores convertView, so no holder is kept on the
		// view.
		HistoryChatEntity model = (HistoryChatEntity) items.get(position);
		View view = null;
		if (model.getType().equals("2"))// 图像
		{
			view = inflater.inflate(R.layout.history_chat_item2, null);
			TextView nameText = (TextView) view.findViewById(R.id.history_name);
			TextView timeText = (TextView) view.findViewById(R.id.history_time);

			// Own messages show the raw name field. Other senders show the display name found for
			// their jid.
			if (myJid.equals(model.getName()))
			{

				nameText.setTextColor(Color.BLUE);

				nameText.setText(model.getName());
			}
			else
			{
				nameText.setTextColor(0xff559811);
			 
				 // In the image layout a null display name leaves the name blank, while the voice
				 // layout falls back to the jid.
				 String s = LocalDataDao.getPerson(context, model.getJid()).getDisplayName();

				if (s != null)
					nameText.setText(s);
				else
				{
					nameText.setText("");
				}
			}
			timeText.setText(DateUtil.formatFullTime(model.getTime()));

			ImageView iv = (ImageView) view.findViewById(R.id.ImagePreview);
			iv.setContentDescription(model.getContent());
			Bitmap bm;
			try
			{
				// 每加载一张缩略图就放入缓存
				if (imageCache.get(model.getContent()) == null)
				{
					// Thumbnails are loaded at 160x120 and cached under the content string.
					// LruCache rejects null values, so a thumbnail that fails to load throws from
					// put, and the catch shows the default picture.
					bm = StoragePaths.loadThumbnail(model.getContent(), 160,120);
					imageCache.put(model.getContent(), bm);
				}
				else
				{

					bm = (Bitmap) imageCache.get(model.getContent());
				}
				if (bm == null)
					iv.setImageResource(R.drawable.defaultpic);
				else
					iv.setImageBitmap(bm);

			}
			catch (Exception ex)
			{
				iv.setImageResource(R.drawable.defaultpic);
			}
		}
		else if (model.getType().equals("4"))// 语音
		{
			view = inflater.inflate(R.layout.history_chat_item1, null);
			TextView nameText = (TextView) view.findViewById(R.id.history_name);
			TextView timeText = (TextView) view.findViewById(R.id.history_time);

			if (myJid.equals(model.getName()))
			{

				nameText.setTextColor(Color.BLUE);

				nameText.setText(model.getName());
			}
			else
			{
				nameText.setTextColor(0xff559811);

				String s = LocalDataDao.getPerson(context, model.getJid()).getDisplayName();
				
				// Falls back to the raw jid when the lookup yields no display name, whether null
				// or empty.
				if (s == null || s.length() <= 0)
				{
					nameText.setText(model.getJid());
				}
				else
				{
					nameText.setText(s);
				}
			}
			timeText.setText(DateUtil.formatFullTime(model.getTime()));

			RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.iiiii);
			
			// Voice content must hold at least two newline-separated lines: the first is used as
			// the content description and the second is an integer number of seconds. Shorter or
			// non-numeric content throws here. Durations over 30 are clamped to 31.
			int voiceTime=Integer.parseInt(model.getContent().split("\n")[1]);
			if(voiceTime>30)
				voiceTime=31;
			
			// 语音条宽度随时长增加
			rl.getLayoutParams().height = rl.getLayoutParams().height;
			// The width grows by 5 per second from the layout's base width: 12 seconds adds 60,
			// and anything over 30 seconds adds 155. Because the row is freshly inflated each
			// time, the growth never accumulates.
			rl.getLayoutParams().width = rl.getLayoutParams().width + voiceTime*5;
			rl.setContentDescription(model.getContent().split("\n")[0]);

			TextView tv = (TextView)  view.findViewById(R.id.img_sign_tv);
			// The label shows the unclamped second line, so a 45-second clip reads 45″ even though
			// its bar stops growing at 31.
			tv.setText(model.getContent().split("\n")[1] + "″");
		}
		else
		// 文字
		{
			view = inflater.inflate(R.layout.history_chat_item, null);
			ChatHistoryHolder holder = new ChatHistoryHolder();

			holder.nameText = (TextView) view.findViewById(R.id.history_name);
			holder.timeText = (TextView) view.findViewById(R.id.history_time);
			holder.contentText = (TextView) view.findViewById(R.id.history_content);
			
			if (myJid.equals(model.getName()))
			{

				holder.nameText.setTextColor(Color.BLUE);

				holder.nameText.setText(model.getName());
			}
			else
			{
				holder.nameText.setTextColor(0xff559811);
				System.out.println("jid:" + model.getJid());
				String s = LocalDataDao.getPerson(context, model.getJid()).getDisplayName();
				if (s != null)
					holder.nameText.setText(s);
				else
				{
					holder.nameText.setText("");
				}

			}
			holder.timeText.setText(DateUtil.formatFullTime(model.getTime()));

			// File content also needs two lines: "a.doc\n12KB" shows "a.doc" as the path and
			// "12KB" as the size. All other non-image, non-voice types go through
			// TextHelper.buildFaceSpans.
			if (model.getType().equals("3"))// 文件
				holder.contentText.setText("文件路径：" + model.getContent().split("\n")[0] + "\n文件大小：" + model.getContent().split("\n")[1]);
			else

				holder.contentText.setText(TextHelper.buildFaceSpans(context, model.getContent()));
		}
		return view;
	}
}
