package cn.com.fenvavex.polabear.im.napi.spi;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NOrgUnit;
import cn.com.fenvavex.polabear.im.napi.NPerson;

/**
 * 组织结构服务接口
 * 
 * @category 通讯录
 * 
 */
public interface DirectoryService {
	/**
	 * 获取组织机构根节点
	 * 
	 * @param token
	 *            认证令牌
	 * @return 根机构列表
	 */
	public NOrgUnit[] getRoot(String token) throws ClientkeyFailedException;

	/**
	 * 列出所有指定机构的下级节点
	 * 
	 * @param token
	 *            认证令牌
	 * @param ouid
	 *            指定机构的标识
	 * @return 下级机构列表
	 */
	public NOrgUnit[] getChild(String token, String ouid) throws ClientkeyFailedException;

	/**
	 * 根据系统当前用户，获取其所在部门的所有人员列表
	 * 
	 * @param token
	 *            认证令牌
	 * @return 人员集合
	 */
	public NPerson[] getMyOrgPersons(String token);

	/**
	 * 更新用户个人资料
	 * 
	 * @param token
	 *            登录令牌
	 * @param userId
	 *            用户编号
	 * @param gender
	 *            用户性别
	 * @param mobile
	 *            手机号码
	 * @param telephone
	 *            电话号码
	 * @param officeAddress
	 *            办公地址
	 * @param homeAddress
	 *            家庭地址
	 * @param selfDescribe
	 *            自我描述
	 */
	public void updatePerson(String token, String userId, int gender,
			String mobile, String telephone, String officeAddress,
			String homeAddress, String selfDescribe) throws ClientkeyFailedException;

	/**
	 * 获取指定人员
	 * 
	 * @param token
	 *            认证令牌
	 * @param uniqueId
	 *            人员标识
	 * @return 人员
	 */
	public NPerson getPerson(String token, String uniqueId) throws ClientkeyFailedException;

	/**
	 * 获取多个人员
	 * 
	 * @param token
	 *            认证令牌
	 * @param uniqueIds
	 *            人员标识（多个用逗号隔开）
	 * @return 人员列表
	 */
	public NPerson[] getPersons(String token, String uniqueIds) throws ClientkeyFailedException;

	/**
	 * 根据指定人员的基础资料
	 * 
	 * @param token
	 *            认证令牌
	 * @param uniqueId
	 *            人员标识
	 * @param keyword
	 *            查找关键词
	 * @return 满足条件的人员列表
	 */
	public NPerson[] searchPersons(String token, String uniqueId, String keyword) throws ClientkeyFailedException;

	/**
	 * 获取指定人员的图像资料
	 * 
	 * @param token
	 *            客户端令牌
	 * @param userId
	 *            用户编号
	 * @return 图像Base64数据
	 */
	public String getPic(String token, String userId) throws ClientkeyFailedException;

	/**
	 * 获取Ios客户端指定人员的图像资料
	 * 
	 * @param token
	 *            客户端令牌
	 * @param userId
	 *            用户编号
	 * @return 图像路径
	 */
	public String getIosPicVer(String token, String userId);

	/**
	 * 更新Ios客户端指定人员的图像资料
	 * 
	 * @param token
	 *            客户端令牌
	 * @param picurl
	 *            图像路径
	 * @return 图像地址
	 */
	public String updateIosPic(String token, String picurl);

	/**
	 * 更新指定人员的图像资料
	 * 
	 * @param token
	 *            客户端令牌
	 * @param base64
	 *            图像Base64数据
	 * @return 版本号
	 */
	public long updatePic(String token, String base64) throws ClientkeyFailedException;

	/**
	 * 获取指定人员的图像资料的版本号
	 * 
	 * @param token
	 *            客户端令牌
	 * @param userId
	 *            用户编号
	 * @return 版本号
	 */
	public long getPicVer(String token, String userId) throws ClientkeyFailedException;

	/**
	 * 获取指定人员的在线状态
	 * 
	 * @param token
	 *            认证令牌
	 * @param uniqueId
	 *            人员标识
	 * @return 在线状态
	 */
	public String getPresence(String token, String uniqueId) throws ClientkeyFailedException;

}
