package cn.com.fenvavex.polabear.im.napi.spi;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

/**
 * 聊天逻辑服务接口
 * 
 */
public interface ChatService {

	/**
	 * 发送交谈消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param to
	 *            接收人员
	 * @param txt
	 *            文本内容
	 * @param fontName
	 *            字体名称
	 * @param fontSize
	 *            字体大小
	 * @param bold
	 *            加粗
	 * @param italic
	 *            倾斜
	 * @param underline
	 *            下划线
	 * @param color
	 *            字体颜色
	 * @param version
	 *            IOS版本信息
	 */
	public void chat(String token, String to, String txt, String fontName,
			int fontSize, boolean bold, boolean italic, boolean underline,
			String color, int version) throws ClientkeyFailedException;

	/**
	 * 发送群组交谈消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param txt
	 *            文本内容
	 * @param fontName
	 *            字体名称
	 * @param fontSize
	 *            字体大小
	 * @param bold
	 *            加粗
	 * @param italic
	 *            倾斜
	 * @param underline
	 *            下划线
	 * @param color
	 *            字体颜色
	 * @param version
	 *            IOS版本信息
	 */
	public void groupChat(String token, String groupId, String txt,
			String fontName, int fontSize, boolean bold, boolean italic,
			boolean underline, String color, int version) throws ClientkeyFailedException;

	/**
	 * 撤消用户单聊离线文件
	 * 
	 * @param token
	 *            客户端令牌
	 * @param fileId
	 *            文件编号
	 * @param to
	 *            接收方
	 * @return true撤消成功，false撤消失败
	 */
	public boolean revokeOfflineFile(String token, String fileId, String to);

	/**
	 * 审核单聊消息
	 * 
	 * @param from
	 *            发送人员
	 * @param message
	 *            审核内容
	 * @return 消息等级
	 */
	public int auditing(String from, String message);

	/**
	 * 审核群组消息
	 * 
	 * @param from
	 *            发送人员
	 * @param message
	 *            审核内容
	 * @return 消息等级
	 */
	public int getAuditLevel(String from, String message);

	/**
	 * PC端下一条离线消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param clientId
	 *            客户端编号
	 * @param deviceToken
	 *            设备令牌
	 * @param devicePf
	 *            设备平台
	 * @param msgid
	 *            消息编号
	 */
	public void nextReception(String token, String clientId,
			String deviceToken, String devicePf, long msgid);

	/**
	 * PC端接收离线消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param clientId
	 *            客户端编号
	 * @param deviceToken
	 *            设备令牌
	 * @param devicePf
	 *            设备平台
	 * @param msgid
	 *            消息编号
	 */
	public void receptionToPC(String token, String clientId,
			String deviceToken, String devicePf, long msgid) throws ClientkeyFailedException;

	/**
	 * 加载所有自己发送的离线消息
	 * 
	 * @param token
	 *            令牌
	 */
	public void loadAllOfflineChat(String token);
}
