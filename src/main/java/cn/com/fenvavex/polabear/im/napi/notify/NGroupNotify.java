/*
 * Typed view of a notify message with subtype 1 that carries a group id, the group's last modify
 * time and a message. MessageUtils.wrapNotify creates one and copies a generic message into it,
 * and the getters then read those fields by their key names.
 */
package cn.com.fenvavex.polabear.im.napi.notify;

/**
 * 用户群组属性发生改变时通知的消息
 * 
 */
public class NGroupNotify extends NNotify {

	private static final long serialVersionUID = -2126348637593752753L;
	/**
	 * 消息类型ID
	 */
	public static final transient int SUBTYPE = 0x1;

	/**
	 * 属性：群组编号
	 */
	public static final transient String KEY_GROUPID = "groupId";

	/**
	 * 属性：最后更新时间
	 */
	public static final transient String KEY_LASTMODIFYTIME = "lastModifyTime";

	/**
	 * 属性：群组消息
	 */
	public static final transient String KEY_MESSAGE = "message";

	/**
	 * 消息类型构造函数
	 */
	public NGroupNotify() {
		// NNotify pairs subtype 1 with notify type 3, and wrapNotify matches on this value.
		super(SUBTYPE);
	}

	/**
	 * 获取群组编号
	 * 
	 * @return 群组编号
	 */
	public String getGroupId() {
		return getValue(KEY_GROUPID);
	}

	/**
	 * 获取最后更新时间
	 * 
	 * @return 最后更新时间
	 */
	public long getLastModifyTime() {
		return getLong(KEY_LASTMODIFYTIME);
	}

	/**
	 * 获取群组消息
	 * 
	 * @return 群组消息
	 */
	public String getMessage() {
		return getValue(KEY_MESSAGE);
	}
}
