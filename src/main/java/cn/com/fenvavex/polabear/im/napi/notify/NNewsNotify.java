/*
 * Typed view of a notify message with subtype 2 that carries news content, an expiry time, a
 * level, a category and a send time. MessageUtils.wrapNotify creates one from a generic message,
 * and the getters read the copied fields by key.
 */
package cn.com.fenvavex.polabear.im.napi.notify;

/**
 * 用户收到新闻的通知消息
 * 
 */
public class NNewsNotify extends NNotify {

	private static final long serialVersionUID = 428043524081446342L;

	/**
	 * 消息类型ID
	 */
	public static final transient int SUBTYPE = 0x2;

	/**
	 * 属性：消息内容
	 */
	public static final transient String KEY_MESSAGE = "message";

	/**
	 * 属性：过期时间
	 */
	public static final transient String KEY_EXPIRES = "expires";

	/**
	 * 属性:消息类型
	 */
	public static final transient String KEY_LEVELID = "levelId";

	/**
	 * 属性：新闻类型（类别）
	 */
	public static final transient String KEY_GROUPTYPE = "groupType";

	/**
	 * 属性：发送时间
	 */
	public static final transient String KEY_SENDTIME = "sendTime";

	/**
	 * 消息类型构造函数
	 */
	public NNewsNotify() {
		// Subtype 2 is what wrapNotify matches to choose this class over NGroupNotify.
		super(SUBTYPE);
	}

	/**
	 * 获取消息内容
	 * 
	 * @return 消息内容
	 */
	public String getMessage() {
		return getValue(KEY_MESSAGE);
	}

	/**
	 * 获取过期时间
	 * 
	 * @return 过期时间
	 */
	public long getExpires() {
		return getLong(KEY_EXPIRES);
	}

	/**
	 * 获取消息类型
	 * 
	 * @return 消息类型
	 */
	public int getLevelId() {
		// The level is read as an int, while the category under "groupType" is returned as a raw
		// string.
		return getInt(KEY_LEVELID);
	}

	/**
	 * 获取新闻类型（类别）
	 * 
	 * @return 新闻类型（类别）
	 */
	public String getGrouptype() {
		return getValue(KEY_GROUPTYPE);
	}

	/**
	 * 获取发送时间
	 * 
	 * @return 发送时间
	 */
	public long getSendTime() {
		return getLong(KEY_SENDTIME);
	}

}
