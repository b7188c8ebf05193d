/*
 * Group chat message with subtype 2 that adds a group id, a last modify time and a send type, all
 * read from the string map. The two numbers are 0 when missing or unparsable.
 */
package cn.com.fenvavex.polabear.im.napi.chat;

public class NGroupChat extends NAbstractChat {
	public static final transient int SUBTYPE = 2;

	private static final long serialVersionUID = -6312437782771418659L;

	/**
	 * 获取发送类型
	 * 
	 * @return 发送类型
	 */
	public int getSendType() {
		return getInt(KEY_SENDTYPE, 0);
	}

	/**
	 * 获取组ID
	 * 
	 * @return 组ID
	 */
	public String getGroupId() {
		return getValue(KEY_GROUPID);
	}

	/**
	 * 获取最后一次修改时间
	 * 
	 * @return 最后一次修改时间
	 */
	public long getLastModifyTime() {
		return getLong(KEY_LASTMODIFYTIME);
	}

	public NGroupChat() {
		super(SUBTYPE);
	}

	public static final transient String KEY_GROUPID = "groupId";
	public static final transient String KEY_LASTMODIFYTIME = "lastModifyTime";
	/**
	 * It holds the same string as NChat's sendType key, so both message kinds read the send type
	 * from the same parameter name.
	 */
	public static final transient String KEY_SENDTYPE = "sendType";
}
