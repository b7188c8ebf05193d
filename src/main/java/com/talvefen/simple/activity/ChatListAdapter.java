/*
 * Backs the chat ListView by building one row per IMMessage. Incoming messages get a left-side
 * layout and the user's own get a right-side one, and each side then picks a picture, file, voice
 * or text variant by transfer type. Bitmaps come from the activity's bitmapCache. On a miss,
 * getView shows a default bitmap and either hands a loader Runnable to the activity's executor or,
 * while the list is flinging, parks a ready-made handler message on recentMessages. The loaders
 * fill the cache and post messages to the activity's sendHandler, and received file rows open a
 * forward dialog on long press.
 */
package com.talvefen.simple.activity;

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

import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.image.StoragePaths;
import com.talvefen.simple.util.DateUtil;
import com.talvefen.simple.util.MimeUtil;
import com.talvefen.simple.util.TextHelper;
import com.talvefen.simple.crypto.TextScrambler;

import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 聊天列表适配器
 */
class ChatListAdapter extends BaseAdapter {

    /**
     * Gives the adapter and every loader access to the activity's bitmapCache, executor,
     * sendHandler, flinging flag, recentMessages, default bitmaps and context.
     */
    final ChatMain_Activity activity;


    private Context context;

    /**
     * Cache key for the user's own avatar. Every outgoing row looks up this single entry, so once
     * it is cached all outgoing rows hit it, and the avatar file path shown in the content
     * description is built from it.
     */
    String headKey;
    /**
     * Raw list of IMMessage that every access casts. The loader Runnables and ForwardFileTask read
     * it by position on other threads, so they see whatever list is current when they run, not the
     * one present when the row was bound.
     */
    List messages;
    private ListView listView;
    private Bitmap cachedBitmap = null;
    private Bitmap placeholderBitmap = null;
    /**
     * Applied unchanged to every text row's TextView; it stays 0 until setTextSize is called.
     */
    private float textSize = 0;
    private boolean autoScroll;
    private boolean showAvatar;
    private android.view.LayoutInflater inflater;
    int selfGender;
    /**
     * partnerGender picks the fallback avatar in ReceivedAvatarLoader when the contact's picture
     * cannot be loaded; setMessages and updateMessages replace both genders together with the
     * list.
     */
    int partnerGender;


    /**
     * Stores the showTimes argument as showAvatar and starts autoScroll as true, then jumps the
     * list to the newest message.
     */
    public ChatListAdapter(final ChatMain_Activity activity, Context context, List messages, ListView listView,
                       String contactsex, String headKey, boolean reverse, boolean showTimes, final ListView listView2, int selfGender, int partnerGender) {
        this.activity = activity;
        this.context = context;
        this.messages = messages;
        this.listView = listView;
        this.headKey = headKey;
        autoScroll = true;
        showAvatar = showTimes;
        this.selfGender = selfGender;
        this.partnerGender = partnerGender;


        // Selects the last index so the newest message is in view; with an empty list the value
        // passed is -1.
        listView.setSelection(messages.size() - 1);

    }

    public void setTextSize(float ts) {
        textSize = ts;
    }

    /**
     * Replaces the list and genders, redraws, then scrolls to the last row. updateMessages does
     * the same except for this final scroll, so it leaves the user where they are.
     */
    public void setMessages(List list, int selfGender, int partnerGender) {
        messages = list;
        this.selfGender = selfGender;
        this.partnerGender = partnerGender;
        notifyDataSetChanged();
        listView.setSelection(messages.size() - 1);
    }


    public void setScrollFlags(boolean flag, boolean flag2) {

        autoScroll = flag;
        showAvatar = flag2;
        notifyDataSetChanged();
    }

    public void updateMessages(List list, int selfGender, int partnerGender) {
        messages = list;
        this.selfGender = selfGender;
        this.partnerGender = partnerGender;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    /**
     * Ids are the positions themselves, so a message's id changes when rows are inserted before
     * it.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Builds every row from a freshly inflated layout; convertView is not used, so the voice
     * bubble width change below always starts from the XML value and never accumulates. Rows whose
     * msgType is not 1 and whose fromSubJid is non-null are drawn as incoming; every other row,
     * including one with a null fromSubJid, is drawn as outgoing.
     */
    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {

        inflater = (android.view.LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);//设置视图加载器
        View view;
        if (((IMMessage) messages.get(i)).getMsgType() != 1 && ((IMMessage) messages.get(i)).getFromSubJid() != null) {
            // Within each side, transType 2 is a picture, 3 a file, 4 a voice clip, and any other
            // value falls through to plain text.
            if (((IMMessage) messages.get(i)).getTransType() == 2) {
                //接收图片

                view = inflater.inflate(R.layout.chatitem_lpic, null);
                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                ImageView img = (ImageView) view.findViewById(R.id.receiveImagePreview);
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));
                ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
                ImageView loading_error = (ImageView) view.findViewById(R.id.loading_error);

                // State 1 shows the spinner, state 2 shows the error icon, and any other state
                // hides both.
                if (((IMMessage) messages.get(i)).getState() == 1) {
                    loading.setVisibility(View.VISIBLE);
                    loading_error.setVisibility(View.GONE);

                } else if (((IMMessage) messages.get(i)).getState() == 2) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.VISIBLE);

                } else {
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }


                // The message content is the local image path; it is kept on the ImageView as its
                // content description and also serves as the thumbnail cache key.
                img.setContentDescription(((IMMessage) messages.get(i)).getContent());


                // This is the same key ReceivedImageLoader uses when it puts the decoded thumbnail
                // into bitmapCache, so a later bind of this row finds it.
                Bitmap bitmap = (Bitmap) activity.bitmapCache.get(((IMMessage) messages.get(i)).getContent());

                if (bitmap == null) {
                    // While flinging, no decode starts. Instead, a what=5 message carrying the
                    // ImageView, the position and the path is added to recentMessages rather than
                    // sent. It has the same shape as the message the loader sends after decoding.
                    if (!activity.flinging) {
                        // 开启一个新线程，加载图片
                        activity.executor.execute(new ReceivedImageLoader(this, i, img));
                    } else {
                        Message msg = activity.sendHandler.obtainMessage();
                        msg.obj = img;
                        msg.arg1 = i;
                        Bundle data = new Bundle();
                        data.putString("path", ((IMMessage) messages.get(i)).getContent());
                        msg.setData(data);
                        msg.what = 5;
                        activity.recentMessages.add(msg);
                    }
                    // The shared default picture stays in place until a later bind finds the
                    // thumbnail in the cache.
                    img.setImageBitmap(activity.defaultPicBitmap);
                } else {
                    img.setImageBitmap(bitmap);
                }
            } else if (((IMMessage) messages.get(i)).getTransType() == 3) {
                //接收文件
                view = inflater.inflate(R.layout.chatitem_lfile, null);
                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));

                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.wisha001);
                // Only incoming file rows get the long-press forward dialog; the outgoing file row
                // is tagged with its message but gets no long-click listener.
                rl.setOnLongClickListener(new FileLongClickListener(this, i));
                rl.setTag(messages.get(i));
                TextView tv_chatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
                TextView tv_chatcontent1 = (TextView) view.findViewById(R.id.tv_chatcontent1);
                TextView tv_chatcontent2 = (TextView) view.findViewById(R.id.tv_chatcontent2);
                ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
                ImageView loading_error = (ImageView) view.findViewById(R.id.loading_error);
                loading_error.setTag(messages.get(i));

                // The status text goes into tv_chatcontent2 by state: 1 is loading with an empty
                // status, 2 is receive failed, -1 is not yet received, and any other value is
                // received.
                if (((IMMessage) messages.get(i)).getState() == 1) {
                    tv_chatcontent2.setText("");
                    loading.setVisibility(View.VISIBLE);
                    loading_error.setVisibility(View.GONE);

                } else if (((IMMessage) messages.get(i)).getState() == 2) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.VISIBLE);
                    tv_chatcontent2.setText("接收失败");

                } else if (((IMMessage) messages.get(i)).getState() == -1) {
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    tv_chatcontent2.setText("未接收");

                } else {
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    tv_chatcontent2.setText("已接收");
                }
                // File content is two lines, the path and then the size; the split("\n")[1] reads
                // below throw if the newline is missing. The name shown is the last path segment
                // of the first line.
                String name = TextHelper.lastSlashSegment(((IMMessage) messages.get(i)).getContent().split("\n")[0]);


                tv_chatcontent.setText("文件名：" + name);
                String t = ((IMMessage) messages.get(i)).getContent().split("\n")[1];
                // A numeric size is turned into a formatted file size; any other text on the
                // second line is shown as it is.
                if (MimeUtil.isNumeric(t)) {
                    t = MimeUtil.formatFileSize(Long.parseLong(t));
                }
                // The dot test looks only at the last segment, so a dot in a directory does not
                // count. For "/sd/a.b/readme\n10" only the size is shown. For
                // "/sd/docs/report.pdf\n20480", the text after the last dot, " pdf ", is shown
                // before a tab and the formatted 20480.
                if (TextHelper.lastSlashSegment(((IMMessage) messages.get(i)).getContent().split("\n")[0]).contains(".")) {

                    tv_chatcontent1.setText(" " + ((IMMessage) messages.get(i)).getContent().split("\n")[0].substring(((IMMessage) messages.get(i)).getContent().split("\n")[0].lastIndexOf(".") + 1) + " \t" + t);
                } else {
                    tv_chatcontent1.setText("  " + "\t" + t);
                }

            } else if (((IMMessage) messages.get(i)).getTransType() == 4) {
                //接收语音
                view = inflater.inflate(R.layout.chatitem_lppt, null);
                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));

                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.iiiii);
                // The indicator is taken as the bubble's third child by index, so reordering the
                // children in chatitem_lppt changes which view this is; it is visible only in
                // state 3.
                ImageView imageView1 = (ImageView) rl.getChildAt(2);
                rl.setTag(messages.get(i));
                ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
                ImageView loading_error = (ImageView) view.findViewById(R.id.loading_error);

                if (((IMMessage) messages.get(i)).getState() == 1) {
                    loading.setVisibility(View.VISIBLE);
                    loading_error.setVisibility(View.GONE);
                    imageView1.setVisibility(View.GONE);
                } else if (((IMMessage) messages.get(i)).getState() == 2) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.VISIBLE);
                    imageView1.setVisibility(View.GONE);
                } else if (((IMMessage) messages.get(i)).getState() == 3) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.GONE);
                    imageView1.setVisibility(View.VISIBLE);
                } else {
                    imageView1.setVisibility(View.GONE);
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }

                // Voice content is the clip path and then its duration, which must parse as an int
                // or parseInt throws. Values above 30 become 31, so the width grows by 5 per unit
                // up to 155: a 12 adds 60, and a 45 adds 155.
                int pptid = Integer.parseInt(((IMMessage) messages.get(i)).getContent().split("\n")[1]);
                if (pptid > 30) {
                    pptid = 31;
                }


                rl.getLayoutParams().height = rl.getLayoutParams().height;
                rl.getLayoutParams().width = rl.getLayoutParams().width + pptid * 5;
                // The clip path is kept on the bubble as its content description.
                rl.setContentDescription(((IMMessage) messages.get(i)).getContent().split("\n")[0]);


                TextView img_sign_tv = (TextView) view.findViewById(R.id.img_sign_tv);
                // The label uses the raw second line, not the capped value, so a 45 shows 45″ even
                // though its width stops growing at 31.
                img_sign_tv.setText(((IMMessage) messages.get(i)).getContent().split("\n")[1] + "″");
            } else {
                //接收消息
                view = inflater.inflate(R.layout.chatting_item_msg_text_left, null);

                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                TextView tv_chatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));


                tv_chatcontent.setText(TextHelper.buildFaceSpans(context, ((IMMessage) messages.get(i)).getContent()));
                // The adapter-wide textSize is applied after the face spans are set, so every text
                // row, incoming or outgoing, shares one size.
                tv_chatcontent.setTextSize(textSize);

            }


            // Incoming avatars are cached under the sender's fromSubJid, which is the key
            // ReceivedAvatarLoader writes. Unlike pictures, a miss starts a loader even while
            // flinging.
            ImageView img_userhead = (ImageView) view.findViewById(R.id.iv_userhead);
            Bitmap bitmap = (Bitmap) activity.bitmapCache.get(((IMMessage) messages.get(i)).getFromSubJid());
            if (bitmap == null) {
                // 开启一个新线程，加载头像
                activity.executor.execute(new ReceivedAvatarLoader(this, i, img_userhead));
                img_userhead.setImageBitmap(activity.defaultHeadBitmap);
                // The content description is empty while the default head is shown. Once the
                // avatar is cached, it holds the avatar's file path: the head directory, the
                // scrambled jid and ".jpg".
                img_userhead.setContentDescription("");
            } else {
                img_userhead.setImageBitmap(bitmap);
                String key = StoragePaths.getHeadDir() + TextScrambler.scramble(((IMMessage) messages.get(i)).getFromSubJid()) + ".jpg";
                img_userhead.setContentDescription(key);
            }

        } else {
            if (((IMMessage) messages.get(i)).getTransType() == 2) {
                //发送图片
                view = inflater.inflate(R.layout.chatitem_rpic, null);
                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                ImageView img = (ImageView) view.findViewById(R.id.sendImagePreview);

                ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
                ImageView loading_error = (ImageView) view.findViewById(R.id.loading_error);
                loading_error.setTag(messages.get(i));

                // Outgoing pictures use the same three-way state display as incoming ones, and
                // their error icon is also tagged with the message.
                if (((IMMessage) messages.get(i)).getState() == 1) {
                    loading.setVisibility(View.VISIBLE);
                    loading_error.setVisibility(View.GONE);
                } else if (((IMMessage) messages.get(i)).getState() == 2) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.VISIBLE);
                } else {
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }


                img.setContentDescription(((IMMessage) messages.get(i)).getContent());
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));
                // This uses the same path-keyed cache lookup and the same fling deferral as the
                // incoming picture, but starts a SentImageLoader.
                Bitmap bitmap = (Bitmap) activity.bitmapCache.get(((IMMessage) messages.get(i)).getContent());

                if (bitmap == null) {
                    if (!activity.flinging) {
                        // 开启一个新线程，加载图片
                        activity.executor.execute(new SentImageLoader(this, i, img));
                    } else {
                        Message msg = activity.sendHandler.obtainMessage();
                        msg.obj = img;
                        msg.arg1 = i;
                        Bundle data = new Bundle();
                        data.putString("path", ((IMMessage) messages.get(i)).getContent());
                        msg.setData(data);
                        msg.what = 5;
                        activity.recentMessages.add(msg);
                    }
                    img.setImageBitmap(activity.defaultPicBitmap);
                } else {
                    img.setImageBitmap(bitmap);
                }
            } else if (((IMMessage) messages.get(i)).getTransType() == 3) {
                //发送文件
                view = inflater.inflate(R.layout.chatitem_rfile, null);
                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));

                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.wisha001);
                rl.setTag(messages.get(i));
                TextView tv_chatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
                TextView tv_chatcontent1 = (TextView) view.findViewById(R.id.tv_chatcontent1);
                TextView tv_chatcontent2 = (TextView) view.findViewById(R.id.tv_chatcontent2);
                ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
                ImageView loading_error = (ImageView) view.findViewById(R.id.loading_error);
                loading_error.setTag(messages.get(i));
                // For outgoing files, state 2 shows send failed and any state other than 1 shows
                // sent. In state 1 the status view keeps whatever text the layout gives it.
                if (((IMMessage) messages.get(i)).getState() == 1) {
                    loading.setVisibility(View.VISIBLE);
                    loading_error.setVisibility(View.GONE);

                } else if (((IMMessage) messages.get(i)).getState() == 2) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.VISIBLE);
                    tv_chatcontent2.setText("发送失败");

                } else {
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                    tv_chatcontent2.setText("已发送");
                }
                String name = TextHelper.lastSlashSegment(((IMMessage) messages.get(i)).getContent().split("\n")[0]);


                tv_chatcontent.setText("文件名：" + name);
                String t = ((IMMessage) messages.get(i)).getContent().split("\n")[1];
                if (MimeUtil.isNumeric(t)) {
                    t = MimeUtil.formatFileSize(Long.parseLong(t));
                }
                if (TextHelper.lastSlashSegment(((IMMessage) messages.get(i)).getContent().split("\n")[0]).contains(".")) {

                    tv_chatcontent1.setText(" " + ((IMMessage) messages.get(i)).getContent().split("\n")[0].substring(((IMMessage) messages.get(i)).getContent().split("\n")[0].lastIndexOf(".") + 1) + " \t" + t);
                } else {
                    tv_chatcontent1.setText("  " + "\t" + t);
                }

            } else if (((IMMessage) messages.get(i)).getTransType() == 4) {
                //发送语音
                view = inflater.inflate(R.layout.chatitem_rppt, null);
                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));

                RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.iiiii);
                ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
                ImageView loading_error = (ImageView) view.findViewById(R.id.loading_error);
                loading_error.setTag(messages.get(i));
                if (((IMMessage) messages.get(i)).getState() == 1) {
                    loading.setVisibility(View.VISIBLE);
                    loading_error.setVisibility(View.GONE);
                } else if (((IMMessage) messages.get(i)).getState() == 2) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.VISIBLE);
                } else {
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }

                // This uses the same duration cap and 5-per-unit width growth as the incoming
                // voice bubble; the outgoing layout has no state-3 indicator.
                int pptid = Integer.parseInt(((IMMessage) messages.get(i)).getContent().split("\n")[1]);
                if (pptid > 30) {
                    pptid = 31;
                }
                rl.getLayoutParams().height = rl.getLayoutParams().height;
                rl.getLayoutParams().width = rl.getLayoutParams().width + pptid * 5;

                rl.setContentDescription(((IMMessage) messages.get(i)).getContent().split("\n")[0]);

                TextView img_sign_tv = (TextView) view.findViewById(R.id.img_sign_tv);
                img_sign_tv.setText(((IMMessage) messages.get(i)).getContent().split("\n")[1] + "″");
            } else {
                //发送消息
                view = inflater.inflate(R.layout.chatting_item_msg_text_right, null);
                ProgressBar loading = (ProgressBar) view.findViewById(R.id.loading);
                ImageView loading_error = (ImageView) view.findViewById(R.id.loading_error);
                loading_error.setTag(messages.get(i));
                if (((IMMessage) messages.get(i)).getState() == 1) {
                    loading.setVisibility(View.VISIBLE);
                    loading_error.setVisibility(View.GONE);
                } else if (((IMMessage) messages.get(i)).getState() == 2) {
                    loading.setVisibility(View.GONE);
                    loading_error.setVisibility(View.VISIBLE);
                } else {
                    loading_error.setVisibility(View.GONE);
                    loading.setVisibility(View.GONE);
                }

                TextView tv_sendtime = (TextView) view.findViewById(R.id.tv_sendtime);
                TextView tv_chatcontent = (TextView) view.findViewById(R.id.tv_chatcontent);
                // The text view is tagged with its message as well as the row, so a handler
                // attached to the text view alone can reach the message.
                tv_chatcontent.setTag(messages.get(i));
                tv_sendtime.setText(DateUtil.formatFullTime(((IMMessage) messages.get(i)).getTime()));
                tv_chatcontent.setText(TextHelper.buildFaceSpans(context, ((IMMessage) messages.get(i)).getContent()));
                tv_chatcontent.setTextSize(textSize);


            }


            ImageView img_userhead = (ImageView) view.findViewById(R.id.iv_userhead);
            // Every outgoing row shares the single headKey entry. SentAvatarLoader takes the view
            // before the position, the reverse of the other loaders' argument order.
            Bitmap bitmap = (Bitmap) activity.bitmapCache.get(headKey);
            if (bitmap == null) {
                // 开启一个新线程，加载头像
                activity.executor.execute(new SentAvatarLoader(this, img_userhead, i));
                img_userhead.setImageBitmap(activity.defaultHeadBitmap);
                img_userhead.setContentDescription("");
            } else {
                img_userhead.setImageBitmap(bitmap);
                String key = StoragePaths.getHeadDir() + TextScrambler.scramble(headKey) + ".jpg";
                img_userhead.setContentDescription(key);
            }


        }


        // Every row, whatever its branch, ends up tagged with its IMMessage, so listeners given
        // only the row view can recover the message.
        view.setTag(messages.get(i));
        return view;
    }


}
