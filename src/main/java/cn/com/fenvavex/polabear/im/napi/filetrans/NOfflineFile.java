package cn.com.fenvavex.polabear.im.napi.filetrans;

import cn.com.fenvavex.polabear.im.napi.NMessage;

/**
 * 用户离线文件消息
 * 
 */
public class NOfflineFile extends NMessage {

	/**
	 * Keep this value fixed, or serialized instances written earlier will no longer deserialize.
	 */
	private static final long serialVersionUID = 9007754589731667997L;

	/**
	 * 消息类型ID
	 */
	public static final transient int TYPE = 0x4;

	/**
	 * 属性：消息编号
	 */
	public static final transient String KEY_MESSAGEID = "messageId";

	/**
	 * 属性：发送人员
	 */
	public static final transient String KEY_FROM = "from";

	/**
	 * 属性：文件编号
	 */
	public static final transient String KEY_FILEID = "fileId";

	/**
	 * 属性：文件名称
	 */
	public static final transient String KEY_FILENAME = "fileName";

	/**
	 * 属性：文件长度
	 */
	public static final transient String KEY_FILELENGTH = "fileLength";

	/**
	 * 属性：发送时间
	 */
	public static final transient String KEY_SENDTIME = "sendTime";

	/**
	 * 属性：群组编号
	 */
	public static final transient String KEY_GROUPID = "groupId";

	/**
	 * 消息类型构造函数
	 */
	public NOfflineFile() {
		// Type 4 is not handled in MessageUtils.wrapMessage, so messages of this type come back
		// untyped from that method.
		super(TYPE);
	}

	/**
	 * 获取消息编号
	 * 
	 * @return 消息编号
	 */
	public String getMessageId() {
		return getValue(KEY_MESSAGEID);
	}

	/**
	 * 获取发送用户
	 * 
	 * @return 发送用户
	 */
	public String getFrom() {
		return getValue(KEY_FROM);
	}

	/**
	 * 获取文件编号
	 * 
	 * @return 文件编号
	 */
	public String getFileId() {
		return getValue(KEY_FILEID);
	}

	/**
	 * 获取文件名称
	 * 
	 * @return 文件名称
	 */
	public String getFileName() {
		return getValue(KEY_FILENAME);
	}

	/**
	 * 获取文件长度
	 * 
	 * @return 文件长度
	 */
	public String getFileLength() {
		// The length is returned as the raw string value, not parsed as a number.
		return getValue(KEY_FILELENGTH);
	}

	/**
	 * 获取发送时间
	 * 
	 * @return 发送时间
	 */
	public long getSendTime() {
		// Read as a long; what is returned for a missing key depends on NMessage.getLong.
		return getLong(KEY_SENDTIME);
	}

	/**
	 * 获取群组编号
	 * 
	 * @return 群组编号
	 */
	public String getGroupId() {
		return getValue(KEY_GROUPID);
	}
}
