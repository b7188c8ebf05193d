package cn.com.fenvavex.polabear.im.napi.spi;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.LoginResult;
import cn.com.fenvavex.polabear.im.napi.NMessage;
import cn.com.fenvavex.polabear.im.napi.NPortal;

/**
 * 会话服务接口
 * 
 */
public interface SessionService {

	/**
	 * 用户登录系统
	 * 
	 * @param userId
	 *            用户名称
	 * @param password
	 *            用户密码
	 * @return 登录结果，token令牌，如果返回EXCEPTION代表是服务器异常，
	 *         如果返回-1代表是账号或密码错误，-3000代表是缺少参数
	 */
	public String login(String userId, String password, String appKey);

	/**
	 * 用户登录系统
	 * 
	 * @param userId
	 *            用户名称
	 * @param password
	 *            用户密码
	 * @param version
	 *            当前版本
	 * @return 登录结果，token令牌，如果返回EXCEPTION代表是服务器异常，
	 *         如果返回-1代表是账号或密码错误
	 */
	public String loginEx2(String userId, String password, String appKey,
			int version, String macId, String orgCode);

	/**
	 * 用户登录系统
	 * 
	 * @param userId
	 *            用户名称
	 * @param password
	 *            用户密码
	 * @param version
	 *            当前版本
	 * @return 登录结果，token令牌，如果返回EXCEPTION代表是服务器异常，
	 *         如果返回-1代表是账号或密码错误
	 */
	public String loginEx3(String userId, String password, String appKey,
			int version, String macId, String orgCode, String clientCode);

	/**
	 * 用户登录返回验证码登录系统
	 * 
	 * @param userId
	 *            用户名称
	 * @param password
	 *            用户密码
	 * @param version
	 *            当前版本
	 * @return 登录结果，token令牌，如果返回EXCEPTION代表是服务器异常，
	 *         如果返回-1代表是账号或密码错误，-3000代表是缺少参数
	 */
	public LoginResult loginNew(String userId, String password, String appKey,
			int version, String macId, String orgCode, String lostCode);

	/**
	 * 用户验证码登录系统
	 * 
	 * @return 登录结果
	 */
	public LoginResult loginByCode(String extinfo, String imgCode,
			int compareResult, String token, String deviceId);

	/**
	 * 获取用户门户信息
	 * 
	 * @param token
	 *            客户端令牌
	 * @return 门户信息列表
	 */
	public NPortal[] getPortals(String token) throws ClientkeyFailedException;

	/**
	 * 设置用户在线状态
	 * 
	 * @param token
	 *            客户端令牌
	 * @param presence
	 *            用户在线状态
	 */
	public void setPresence(String token, String presence) throws ClientkeyFailedException;

	/**
	 * 获取用户应用参数
	 * 
	 * @param token
	 *            令牌
	 * @param appKey
	 *            应用唯一标识
	 * @return XML格式的参数
	 */
	public String getParams(String token, String appKey) throws ClientkeyFailedException;

	/**
	 * 设置用户应用参数
	 * 
	 * @param token
	 *            令牌
	 * @param appKey
	 *            应用唯一标识
	 * @param params
	 *            XML格式的参数
	 */
	public void setParams(String token, String appKey, String params);

	/**
	 * 获取消息信息
	 * 
	 * @param token
	 *            令牌
	 * 
	 * @return 消息列表
	 */
	public NMessage[] getMessage(String token);

	/**
	 * 获取安全消息信息
	 * 
	 * @param token
	 *            令牌
	 * 
	 * @return 消息列表
	 */
	public NMessage[] getMessageSafe(String token, long[] msids) throws ClientkeyFailedException;

	/**
	 * 注销用户登录
	 * 
	 * @param token
	 *            令牌
	 */
	public void logout(String token);
}
