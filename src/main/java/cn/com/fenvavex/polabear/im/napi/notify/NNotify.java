/*
 * Shared base for notify messages, so every subclass reports type 3 and its own subtype, which
 * lets wrapNotify tell them apart.
 */
package cn.com.fenvavex.polabear.im.napi.notify;

import cn.com.fenvavex.polabear.im.napi.NMessage;

/**
 * 通知类型消息的基类
 * 
 */
public abstract class NNotify extends NMessage {

	private static final long serialVersionUID = 1381725041270995089L;

	/**
	 * 消息类型ID
	 */
	public static final transient int TYPE = 0x3;

	/**
	 * 消息类型构造函数
	 * 
	 * @param subType
	 *            子类型ID
	 */
	public NNotify(int subType) {
		super(TYPE, subType);
	}
}
