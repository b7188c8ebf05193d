/*
 * Builds one row view per IMMessage for a group chat list, picking a layout by direction and by
 * getTransType(). A message is drawn as received (left layouts) when getMsgType() is not 1 and it
 * has a sender sub-jid, as a notice when that test fails and getTransType() is 5, and as sent
 * (right layouts) otherwise. Picture thumbnails and the sent-side avatar come from
 * activity.imageCache. On a miss a Runnable goes to activity.sendExecutor, or, for thumbnails
 * while activity.scrolling is set, a what=5 Message is queued on activity.pendingMessages. The
 * task classes read this adapter's messages, userId, gender and activity fields and reply through
 * activity.imageHandler.
 */
package com.talvefen.simple.activity.workgroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.TextHelper;
import com.talvefen.simple.crypto.TextScrambler;

import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 聊天 消息列表
 */
class ChatGroupMessageAdapter extends BaseAdapter {
	/**
	 * Starts at 0.0f and is passed unchanged to setTextSize on the content view of every text row,
	 * left or right.
	 */
	private float textSize = 0.0f;
	/**
	 * Supplies the shared image cache, scrolling flag, executor, handler, pending-message queue
	 * and placeholder bitmaps; the task classes reach the same objects through this field.
	 */
	final ChatGroupMainActivity activity;
	private Context context;
	// 消息对象数组
	List<IMMessage> messages;
	/**
	 * Only setMessages uses it, to scroll to the newest row.
	 */
	private ListView listView;
	/**
	 * Fetched again from the context on every getView call rather than once at construction.
	 */
	private LayoutInflater inflater;
	/**
	 * Cache key and lookup id for the avatar shown on every sent row; HeadPortraitLoadTask loads
	 * the image for it.
	 */
	String userId;
	/**
	 * Read only by HeadPortraitLoadTask to pick a fallback avatar; the received branch of getView
	 * uses its own local gender instead.
	 */
	int gender;
	/**
	 * Holds the list passed in, so a later change to that list shows up after
	 * notifyDataSetChanged. The userName argument is never stored.
	 */
	public ChatGroupMessageAdapter(ChatGroupMainActivity activity,Context context, List<IMMessage> msg,
			ListView listView, String userName,String userId,int gender) {
		this.activity = activity;
		this.context = context;
		this.messages = msg;
		this.listView = listView;
		this.userId = userId;
		this.gender = gender;
	}

	/**
	 * Does not notify the list, so rows already built keep their old size until getView runs for
	 * them again.
	 */
	public void setTextSize(float textSize) {
		this.textSize = textSize;

	}

	/**
	 * 加载消息对象
	 * 
	 * @param msg
	 */
	public void setMessages(List<IMMessage> msg) {
		messages = msg;
		this.notifyDataSetChanged();
		// Runs after notifyDataSetChanged so the new count is in place; with 20 messages this
		// selects row 19.
		listView.setSelection(messages.size() - 1);
	}

	/**
	 * Like setMessages, but leaves the scroll position where it is.
	 */
	public void refreshMessages(List<IMMessage> msg) {
		messages = msg;
		this.notifyDataSetChanged();

	}

	// 消息数量
	public int getCount() {
		return messages.size();
	}

	// 获得指定位置的消息
	public Object getItem(int position) {
		return messages.get(position);
	}

	// 以位置作为 id
	public long getItemId(int position) {
		return position;
	}

	// 消息类型 getTransType()：2 图片，3 文件，4 ppt，5 通知，其余为文字
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		// convertView is never reused: each call inflates a whole new row, so per-row changes such
		// as the widened bubble below start from the layout's own values on every bind.
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// 判断消息是否为收到的消息，还是发送出去的消息
		if (messages.get(position).getMsgType() != 1
				&& messages.get(position).getFromSubJid() != null) {
			// Received row: each transType case inflates its own left layout and fills time,
			// status and sender name, and the avatar is set after this chain.
			if (messages.get(position).getTransType() == 2) {
				view = inflater.inflate(R.layout.chatitem_lpic, null);
				TextView userName = (TextView) view
						.findViewById(R.id.tv_username);
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);
				ImageView iv = (ImageView) view
						.findViewById(R.id.receiveImagePreview);
				// Every row type except notices shows getTime() through DateUtil.formatFullTime.
				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));

				ProgressBar loadingView = (ProgressBar) view
						.findViewById(R.id.loading);
				ImageView failView = (ImageView) view
						.findViewById(R.id.loading_error);
				// Status icons: state 1 shows the spinner, 2 shows the error icon, and any other
				// value hides both.
				if (messages.get(position).getState() == 1) {
					loadingView.setVisibility(View.VISIBLE);
					failView.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 2) {
					loadingView.setVisibility(View.GONE);
					failView.setVisibility(View.VISIBLE);
				} else {
					failView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				}

				// The image path in getContent() is both the view's content description and the
				// key into imageCache.
				iv.setContentDescription(messages.get(position).getContent());

				Bitmap bmp = (Bitmap) activity.imageCache.get(messages.get(position).getContent());

				if (bmp == null) {

					// On a miss the thumbnail is decoded on sendExecutor unless the list is
					// scrolling; then a what=5 Message carrying the view, position and path, the
					// same shape the task sends on success, is parked in pendingMessages instead.
					if (!activity.scrolling) {
						activity.sendExecutor.execute(new ReceivedThumbnailTask(this,
								position, iv));
					} else {
						Message m = activity.imageHandler.obtainMessage();
						m.obj = iv;
						m.arg1 = position; // position
						Bundle b = new Bundle();
						b.putString("path", messages.get(position).getContent()); // path为图片路径
						m.setData(b);
						m.what = 5;
						activity.pendingMessages.add(m);

					}

					// Stub image to show while the thumbnail is loading
					iv.setImageBitmap(activity.defaultPicBitmap);
				} else {
					iv.setImageBitmap(bmp);
				}

				// Sender label: the display name from LocalDataDao, or the raw sub-jid when that
				// name is null.
				String nickName = LocalDataDao
						.getPerson(
								context,
								messages.get(position).getFromSubJid()).getDisplayName();
				if (nickName == null) {
					userName.setText(messages.get(position).getFromSubJid());
				} else {
					userName.setText(nickName);
				}
			} else if (messages.get(position).getTransType() == 3) {
				view = inflater.inflate(R.layout.chatitem_lfile, null);
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);
				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));
				RelativeLayout mlayout = (RelativeLayout) view
						.findViewById(R.id.wisha001);
				// The tappable area and the error icon both carry the message as their tag.
				mlayout.setTag(messages.get(position));
				TextView content = (TextView) view
						.findViewById(R.id.tv_chatcontent);
				TextView content1 = (TextView) view
						.findViewById(R.id.tv_chatcontent1);
				TextView content2 = (TextView) view
						.findViewById(R.id.tv_chatcontent2);
				ProgressBar loadingView = (ProgressBar) view
						.findViewById(R.id.loading);
				ImageView failureView = (ImageView) view
						.findViewById(R.id.loading_error);
				failureView.setTag(messages.get(position));
				// Received file status: 1 gives the spinner and blank text, 2 the error icon and
				// 接收失败, -1 gives 未接收, and any other value, 0 included, gives 已接收.
				if (messages.get(position).getState() == 1) {
					content2.setText("");
					loadingView.setVisibility(View.VISIBLE);
					failureView.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 2) {
					loadingView.setVisibility(View.GONE);
					failureView.setVisibility(View.VISIBLE);
					content2.setText("接收失败");

				} else if (messages.get(position).getState() == -1) {
					failureView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					content2.setText("未接收");

				} else {
					failureView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					content2.setText("已接收");
				}

				// getContent() for a file is "path\nsize". With only one line, split("\n")[1] throws
				// ArrayIndexOutOfBoundsException. For example, with "a/b.txt\n12", this shows the
				// name b.txt and then " txt \t12".
				content.setText("文件名："
						+ TextHelper.lastSlashSegment(messages
								.get(position)
								.getContent()
								.split("\n")[0]));
				// Without a dot in the last path segment, for example "a/readme\n12", content1
				// gets two spaces, a tab and 12.
				if (TextHelper.lastSlashSegment(messages
						.get(position)
						.getContent()
						.split("\n")[0])
						.contains(".")) {
					content1.setText(" "
							+ messages.get(position).getContent().split("\n")[0]
									.substring(messages.get(position)
											.getContent().split("\n")[0]
											.lastIndexOf(".") + 1)
							+ " "
							+ "\t"
							+ messages.get(position).getContent().split("\n")[1]);
				} else {
					content1.setText("  " + "\t"
							+ messages.get(position).getContent().split("\n")[1]);
				}
				TextView userName = (TextView) view
						.findViewById(R.id.tv_username);
				String nickName = LocalDataDao.getPerson(context,
						messages.get(position).getFromSubJid())
						.getDisplayName();
				if (nickName == null) {
					userName.setText(messages.get(position).getFromSubJid());
				} else {
					userName.setText(nickName);
				}
			} else if (messages.get(position).getTransType() == 4) {
				// transType 4: the second content line is parsed as an int that both widens the
				// bubble and is shown with a ″ mark.
				view = inflater.inflate(R.layout.chatitem_lppt, null);
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);
				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));
				RelativeLayout voiceLayout = (RelativeLayout) view
						.findViewById(R.id.iiiii);
				// img_bg is found by child index 2, so reordering the layout's children changes
				// which view this toggles.
				ImageView img_bg = (ImageView) voiceLayout.getChildAt(2);
				voiceLayout.setTag(messages.get(position));
				ProgressBar loadingView = (ProgressBar) view
						.findViewById(R.id.loading);
				ImageView failureView = (ImageView) view
						.findViewById(R.id.loading_error);
				// Adds state 3, which hides both status icons and shows img_bg; every other
				// unlisted state hides all three.
				if (messages.get(position).getState() == 1) {
					loadingView.setVisibility(View.VISIBLE);
					failureView.setVisibility(View.GONE);
					img_bg.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 2) {
					loadingView.setVisibility(View.GONE);
					failureView.setVisibility(View.VISIBLE);
					img_bg.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 3) {
					loadingView.setVisibility(View.GONE);
					failureView.setVisibility(View.GONE);
					img_bg.setVisibility(View.VISIBLE);
				} else {

					img_bg.setVisibility(View.GONE);
					failureView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);

				}
				// The second line of getContent() must parse as an int, or a NumberFormatException escapes
				// getView. Values above 30 are treated as 31.
				int voiceTime = Integer.parseInt(messages.get(position)
						.getContent().split("\n")[1]);
				if (voiceTime > 30) {
					voiceTime = 31;
				}
				// Widens the layout params in place. This adds voiceTime*5 to the layout's width, so 10
				// gives +50 and anything above 30 gives +155.
				ViewGroup.LayoutParams params = voiceLayout.getLayoutParams();
				params.height = params.height;
				params.width = params.width + voiceTime * 5;
				// The content description keeps the first content line.
				voiceLayout.setContentDescription(messages.get(position)
						.getContent().split("\n")[0]);
				TextView img_sign_tv = (TextView) view
						.findViewById(R.id.img_sign_tv);
				// The label shows the raw second line, not the capped value, so 45 prints 45″
				// while the width uses 31.
				img_sign_tv
						.setText(messages.get(position).getContent().split("\n")[1] + "″");
				TextView userName = (TextView) view
						.findViewById(R.id.tv_username);
				String nickName = LocalDataDao.getPerson(context,
						messages.get(position).getFromSubJid())
						.getDisplayName();
				if (nickName == null) {
					userName.setText(messages.get(position).getFromSubJid());
				} else {
					userName.setText(nickName);
				}
			} else {
				// Any transType other than 2, 3 or 4 here, 1 or 5 for example, falls to the plain
				// text layout.
				view = inflater.inflate(R.layout.chatting_item_msg_text_left,
						null);
				TextView userName = (TextView) view
						.findViewById(R.id.tv_username);
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);
				TextView content = (TextView) view
						.findViewById(R.id.tv_chatcontent);

				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));
				// Text goes through TextHelper.buildFaceSpans before display instead of being set
				// raw.
				content.setText(TextHelper.buildFaceSpans(
						context, messages.get(position).getContent()));
				content.setTextSize(textSize);
				String nickName = LocalDataDao
						.getPerson(
								context,
								messages.get(position).getFromSubJid())
						.getDisplayName();
				if (nickName == null) {
					userName.setText(messages.get(position).getFromSubJid());
				} else {
					userName.setText(nickName);
				}

			}
			// The avatar for received rows is loaded synchronously here, on the thread running
			// getView, not through imageCache or the executor.
			ImageView userhead = (ImageView) view
					.findViewById(R.id.iv_userhead);
			userhead.setContentDescription(messages.get(position).getFromSubJid());
			// This local shadows the field and defaults to 0, so if getPerson throws before
			// assigning it, the catch shows default_headr_girllight.
			int gender = 0;
			try {
				// Uses the activity itself as the Context, unlike the other lookups,
				// which pass context.
				gender = LocalDataDao.getPerson(
						activity, messages.get(position).getFromSubJid()).getGender();
				Bitmap b = BitmapUtil
						.roundCorners(ImageCache.loadHashedImage(messages
								.get(position).getFromSubJid()), 15);
				// No image: gender 0 gives the girl drawable, 1 the boy drawable, and anything
				// else the generic default_headr.
				if (b == null) {
					if (gender == 0) {
						userhead.setImageResource(R.drawable.default_headr_girllight);
					} else if (gender == 1) {
						userhead.setImageResource(R.drawable.default_headr_boylight);
					} else {
						userhead.setImageResource(R.drawable.default_headr);
					}
				} else {
					userhead.setImageBitmap(b);
				}

			} catch (Exception e) {
				// Same gender mapping as the no-image case, using whatever gender was read before
				// the exception.
				if (gender == 0) {
					userhead.setImageResource(R.drawable.default_headr_girllight);
				} else if (gender == 1) {
					userhead.setImageResource(R.drawable.default_headr_boylight);
				} else {
					userhead.setImageResource(R.drawable.default_headr);
				}
			}
		} else if (messages.get(position).getTransType() == 5) {
			// A notice row has no avatar or time, only the text of getContent().
			view = inflater.inflate(R.layout.chatitem_notify, null);
			TextView tx_notify = (TextView) view.findViewById(R.id.tv_notify);
			tx_notify.setText(messages.get(position).getContent());
		}
		// 发送出去的消息
		else {
			// Sent row: reached when getMsgType() is 1 or getFromSubJid() is null, unless the row
			// was taken as a transType 5 notice. Only the avatar follows this chain, and no sender
			// name is set.
			if (messages.get(position).getTransType() == 2) {
				view = inflater.inflate(R.layout.chatitem_rpic, null);
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);
				ImageView iv = (ImageView) view
						.findViewById(R.id.sendImagePreview);
				ProgressBar loadingView = (ProgressBar) view
						.findViewById(R.id.loading);
				ImageView failureView = (ImageView) view
						.findViewById(R.id.loading_error);
				// The error icon carries the message as its tag, as in the other sent layouts.
				failureView.setTag(messages.get(position));
				if (messages.get(position).getState() == 1) {
					loadingView.setVisibility(View.VISIBLE);
					failureView.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 2) {
					loadingView.setVisibility(View.GONE);
					failureView.setVisibility(View.VISIBLE);
				} else {
					failureView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				}
				iv.setContentDescription(messages.get(position).getContent());

				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));

				// Same cache-or-load scheme as received pictures, but using SentThumbnailTask.
				Bitmap bmp = (Bitmap) activity.imageCache.get(messages.get(position).getContent());

				if (bmp == null) {
					// Generate the thumbnail asynchronously
					if (!activity.scrolling) {
						activity.sendExecutor.execute(new SentThumbnailTask(this,
								position, iv));
					} else {
						Message m = activity.imageHandler.obtainMessage();
						m.obj = iv;
						m.arg1 = position; // position
						Bundle b = new Bundle();
						b.putString("path", messages.get(position).getContent()); // path为图片路径
						m.setData(b);
						m.what = 5;
						activity.pendingMessages.add(m);

					}

					// Stub image to show while the thumbnail is loading
					iv.setImageBitmap(activity.defaultPicBitmap);
				} else {
					iv.setImageBitmap(bmp);
				}

			} else if (messages.get(position).getTransType() == 3) {
				view = inflater.inflate(R.layout.chatitem_rfile, null);
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);

				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));
				RelativeLayout mlayout = (RelativeLayout) view
						.findViewById(R.id.wisha001);
				mlayout.setTag(messages.get(position));
				TextView content = (TextView) view
						.findViewById(R.id.tv_chatcontent);
				TextView content1 = (TextView) view
						.findViewById(R.id.tv_chatcontent1);
				TextView content2 = (TextView) view
						.findViewById(R.id.tv_chatcontent2);
				ProgressBar loadingView = (ProgressBar) view
						.findViewById(R.id.loading);
				ImageView failureView = (ImageView) view
						.findViewById(R.id.loading_error);
				failureView.setTag(messages.get(position));
				// Sent file status has no -1 case: 2 shows 发送失败, any value but 1 and 2 shows 已发送,
				// and state 1 leaves content2 as the layout set it.
				if (messages.get(position).getState() == 1) {
					loadingView.setVisibility(View.VISIBLE);
					failureView.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 2) {
					loadingView.setVisibility(View.GONE);
					failureView.setVisibility(View.VISIBLE);
					content2.setText("发送失败");

				} else {
					failureView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
					content2.setText("已发送");

				}
				content.setText("文件名："
						+ TextHelper.lastSlashSegment(messages
								.get(position)
								.getContent()
								.split("\n")[0]));
				// Same name, extension and size display as received files, which likewise needs a
				// second content line.
				if (TextHelper.lastSlashSegment(messages
						.get(position)
						.getContent()
						.split("\n")[0])
						.contains(".")) {
					content1.setText(" "
							+ messages.get(position).getContent().split("\n")[0]
									.substring(messages.get(position)
											.getContent().split("\n")[0]
											.lastIndexOf(".") + 1)
							+ " "
							+ "\t"
							+ messages.get(position).getContent().split("\n")[1]);
				} else {
					content1.setText("  " + "\t"
							+ messages.get(position).getContent().split("\n")[1]);
				}
			} else if (messages.get(position).getTransType() == 4) {
				view = inflater.inflate(R.layout.chatitem_rppt, null);
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);

				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));
				RelativeLayout voiceLayout = (RelativeLayout) view
						.findViewById(R.id.iiiii);
				ProgressBar loadingView = (ProgressBar) view
						.findViewById(R.id.loading);
				ImageView failureView = (ImageView) view
						.findViewById(R.id.loading_error);
				failureView.setTag(messages.get(position));
				if (messages.get(position).getState() == 1) {
					loadingView.setVisibility(View.VISIBLE);
					failureView.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 2) {
					loadingView.setVisibility(View.GONE);
					failureView.setVisibility(View.VISIBLE);
				} else {
					failureView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				}
				// Same int parse and 31 cap as the received case, so the second line must be
				// numeric here too.
				int voiceTime = Integer.parseInt(messages.get(position)
						.getContent().split("\n")[1]);
				if (voiceTime > 30) {
					voiceTime = 31;
				}
				// 宽度随第二行的数值增加，最大按 31 计
				ViewGroup.LayoutParams params = voiceLayout.getLayoutParams();
				params.height = params.height;
				params.width = params.width + voiceTime * 5;
				voiceLayout.setContentDescription(messages.get(position)
						.getContent().split("\n")[0]);
				TextView img_sign_tv = (TextView) view
						.findViewById(R.id.img_sign_tv);
				img_sign_tv
						.setText(messages.get(position).getContent().split("\n")[1] + "″");
			} else {
				// On the sent side any other transType, 5 included, uses the right text layout.
				view = inflater.inflate(R.layout.chatting_item_msg_text_right,
						null);
				ProgressBar loadingView = (ProgressBar) view
						.findViewById(R.id.loading);
				ImageView failureView = (ImageView) view
						.findViewById(R.id.loading_error);
				failureView.setTag(messages.get(position));
				// Sent text rows also show send status: 1 gives the spinner, 2 the error icon, and
				// any other value neither.
				if (messages.get(position).getState() == 1) {
					loadingView.setVisibility(View.VISIBLE);
					failureView.setVisibility(View.GONE);
				} else if (messages.get(position).getState() == 2) {
					loadingView.setVisibility(View.GONE);
					failureView.setVisibility(View.VISIBLE);
				} else {
					failureView.setVisibility(View.GONE);
					loadingView.setVisibility(View.GONE);
				}
				TextView sendTime = (TextView) view
						.findViewById(R.id.tv_sendtime);
				TextView content = (TextView) view
						.findViewById(R.id.tv_chatcontent);
				sendTime.setText(DateUtil.formatFullTime(messages.get(position)
						.getTime()));
				CharSequence span = TextHelper.buildFaceSpans(
						context, messages.get(position).getContent());

				content.setText(span);

				content.setTextSize(textSize);
			}
			ImageView userhead = (ImageView) view
					.findViewById(R.id.iv_userhead);

			// All sent rows share one avatar cached under userId, and each sent row bound before
			// the first put submits its own HeadPortraitLoadTask.
			Bitmap b = (Bitmap) activity.imageCache.get(userId);

			if (b == null) {
				activity.sendExecutor.execute(new HeadPortraitLoadTask(this,
						userhead, position));

				userhead.setImageBitmap(activity.defaultHeadBitmap);
				// The description stays empty until a later bind finds the cached avatar.
				userhead.setContentDescription("");
			} else {
				userhead.setImageBitmap(b);
				// On a hit the description is a file path made of StoragePaths.getImageDir(),
				// TextScrambler.scramble(userId) and .jpg.
				userhead.setContentDescription(StoragePaths
						.getImageDir()
						+ TextScrambler
								.scramble(userId)
						+ ".jpg");
			}
		}
		// Every row is tagged with its message, so click handlers can read it. If getTransType() is 5 but getMsgType()
		// is 1, the row is not a notice; it falls through to the sent branch.
		view.setTag(messages.get(position));
		return view;
	}

}
