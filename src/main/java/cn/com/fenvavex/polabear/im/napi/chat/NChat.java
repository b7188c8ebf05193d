/*
 * Chat message with subtype 1 that adds a send type read from the sendType key, which is 0 when
 * missing or unparsable.
 */
package cn.com.fenvavex.polabear.im.napi.chat;

public class NChat extends NAbstractChat {
	public static final transient int SUBTYPE = 1;

	private static final long serialVersionUID = -6004602946939439119L;

	public NChat() {
		super(SUBTYPE);
	}

	/**
	 * 获取发送类型
	 * 
	 * @return 发送类型
	 */
	public int getSendType() {
		return getInt(KEY_SENDTYPE, 0);
	}

	public static final transient String KEY_SENDTYPE = "sendType";
}
