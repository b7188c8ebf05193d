/*
 * Holds the avatar, name, time, preview and unread-count views of one recent-chat row.
 */
package com.talvefen.simple.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class RecentChatHolder
{
    /**
     * 头像
     */
    ImageView headImage;
    /**
     * 昵称
     */
    TextView nameText;
    /**
     * 时间
     */
    TextView timeText;
    /**
     * 内容
     */
    TextView contentText;
    /**
     * 新信息
     */
    TextView newInfoText;
}
