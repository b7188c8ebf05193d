/*
 * Typed view of a type 2 message that carries a user name and a presence value, both read as
 * strings by key. MessageUtils.wrapPresence builds it from a generic message.
 */
package cn.com.fenvavex.polabear.im.napi.presence;

import cn.com.fenvavex.polabear.im.napi.NMessage;

/**
 * 在线状态变更消息
 * 
 */
public class NPresence extends NMessage {

	private static final long serialVersionUID = -8090406288811419582L;

	/**
	 * 消息类型ID
	 */
	public static final transient int TYPE = 0x2;

	/**
	 * 属性：在线状态
	 */
	public static final transient String KEY_PRESENCE = "presence";

	/**
	 * 属性：用户名称
	 */
	public static final transient String KEY_NAME = "name";

	/**
	 * 消息类型构造函数
	 */
	public NPresence() {
		// No subtype is passed, and wrapPresence converts any type 2 message to this class
		// whatever its subtype.
		super(TYPE);
	}

	/**
	 * 获取用户名称
	 * 
	 * @return 用户名称
	 */
	public String getName() {
		return getValue(KEY_NAME);
	}

	/**
	 * 获取在线状态
	 * 
	 * @return 在线状态
	 */
	public String getPresence() {
		return getValue(KEY_PRESENCE);
	}
}
