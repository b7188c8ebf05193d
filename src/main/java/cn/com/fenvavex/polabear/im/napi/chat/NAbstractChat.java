/*
 * Abstract base for chat messages that fixes the message type and leaves the subtype to each
 * subclass. Its getters read formatting, content, sender and timing from the string map in
 * NMessage under the keys declared here, so a sender must store values under these same names. The
 * parsed getters fall back to fixed defaults when a key is absent.
 */
package cn.com.fenvavex.polabear.im.napi.chat;

import cn.com.fenvavex.polabear.im.napi.NMessage;

/**
 * 聊天消息
 * 
 */
public abstract class NAbstractChat extends NMessage {

	private static final long serialVersionUID = -8505246925530881756L;

	public static final transient String KEY_BOLD = "bold";// 字体是否加粗
	public static final transient String KEY_COLOR = "color";// 颜色
	public static final transient String KEY_CONTENT = "content";// 内容
	public static final transient String KEY_FONT = "font";// 字体
	public static final transient String KEY_FROM = "from";// 发送者
	public static final transient String KEY_ITALIC = "italic";// 字体是否倾斜
	public static final transient String KEY_MESSAGEID = "messageId";// 消息ID
	public static final transient String KEY_PRESENCE = "presence";// 状态
	public static final transient String KEY_SENDTIME = "sendTime";// 发送时间
	public static final transient String KEY_SIZE = "size";// 大小
	public static final transient String KEY_UNDERLINE = "underline";// 字体是否带下划线
	/**
	 * Every constructor passes this as the message type, so all chat subclasses share type 1 and
	 * are told apart only by subtype.
	 */
	public static final transient int TYPE = 1;

	public NAbstractChat(int subType) {
		super(TYPE, subType);
	}

	public String getColor() {
		return getValue(KEY_COLOR);
	}

	public String getContent() {
		return getValue(KEY_CONTENT);
	}

	public String getFont() {
		return getValue(KEY_FONT);
	}

	public String getFrom() {
		return getValue(KEY_FROM);
	}

	public String getMessageId() {
		return getValue(KEY_MESSAGEID);
	}

	public String getPresence() {
		return getValue(KEY_PRESENCE);
	}

	/**
	 * Returns 0 when the send time is missing, empty or not a valid long.
	 */
	public long getSendTime() {
		return getLong(KEY_SENDTIME);
	}

	/**
	 * The size falls back to 12 when it is missing, empty or not an integer.
	 */
	public int getSize() {
		return getInt(KEY_SIZE, 12);
	}

	/**
	 * Only a stored "true", in any letter case, gives true; anything else, or no value, gives
	 * false.
	 */
	public boolean isBold() {
		return getBoolean(KEY_BOLD);
	}

	public boolean isItalic() {
		return getBoolean(KEY_ITALIC);
	}

	public boolean isUnderline() {
		return getBoolean(KEY_UNDERLINE);
	}

}
