package cn.com.fenvavex.polabear.im.napi.spi;

import cn.com.fenvavex.polabear.im.napi.LoginResult;

/**
 * 联系人作业服务接口
 * 
 */
public interface JobService {

	/**
	 * 用户登录
	 * 
	 * @param tag
	 *            登录标记
	 * @param account
	 *            加密的帐号
	 * @param password
	 *            用户密码
	 * @param device
	 *            设备类型
	 * @return 登录结果
	 */
	public LoginResult login(String tag, String account, String password,
			String device);

	/**
	 * 获取组群联系人版本号
	 * 
	 * @param groupname
	 *            组群名称
	 * @return 版本号
	 */
	public String getContactVer(String groupname);

	/**
	 * 获取组群所有联系人
	 * 
	 * @param groupname
	 *            组群名称
	 * @return XML格式的联系人列表
	 */
	public String getAllContacts(String groupname);
}
