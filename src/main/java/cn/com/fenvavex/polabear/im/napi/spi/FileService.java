package cn.com.fenvavex.polabear.im.napi.spi;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;

/**
 * 文件服务接口
 * 
 */
public interface FileService {

	/**
	 * 发送交谈离线消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param to
	 *            接收人员
	 * @param fileId
	 *            文件编号
	 * @param fileName
	 *            文件名
	 * @param fileLength
	 *            文件长度
	 */
	public void fileChat(String token, String to, String fileId,
			String fileName, long fileLength) throws ClientkeyFailedException;

	/**
	 * 发送群组离线消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param fileId
	 *            文件编号
	 * @param fileName
	 *            文件名
	 * @param fileLength
	 *            文件长度
	 */
	public void groupFileChat(String token, String groupId, String fileId,
			String fileName, long fileLength) throws ClientkeyFailedException;

	/**
	 * 发送交谈离线消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param to
	 *            接收人员
	 * @param fileId
	 *            文件编号
	 * @param fileName
	 *            文件名
	 * @param fileLength
	 *            文件长度
	 */
	public void iosFileChat(String token, String to, String fileId,
			String fileName, String fileLength);

	/**
	 * 发送群组离线消息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param fileId
	 *            文件编号
	 * @param fileName
	 *            文件名
	 * @param fileLength
	 *            文件长度
	 */
	public void iosGroupFileChat(String token, String groupId, String fileId,
			String fileName, String fileLength);

}
