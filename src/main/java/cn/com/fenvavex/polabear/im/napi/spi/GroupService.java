package cn.com.fenvavex.polabear.im.napi.spi;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NGroupMember;

/**
 * 群组服务接口
 * 
 */
public interface GroupService {

	/**
	 * 创建群组
	 * 
	 * @param token
	 *            客户端令牌
	 * @param name
	 *            名称
	 * @param description
	 *            描述
	 * @param type
	 *            类型
	 * @param members
	 *            成员列表
	 * @return 返回群组结构
	 */
	public NGroup createGroup(String token, String name, String description,
			int type, NGroupMember[] members) throws ClientkeyFailedException;

	/**
	 * 创建群组
	 * 
	 * @param token
	 *            客户端令牌
	 * @param name
	 *            名称
	 * @param description
	 *            描述
	 * @param type
	 *            类型
	 * @param json
	 *            成员列表
	 * @return 返回群组结构
	 */
	public NGroup createGroupJson(String token, String name,
			String description, int type, String json);

	/**
	 * 更新群组属性：名称、描述信息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param name
	 *            群组名称
	 * @param description
	 *            群组描述
	 * @return 群组
	 */
	public long updateGroup(String token, String groupId, String name,
			String description);

	/**
	 * 解散群组
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 */
	public void disbandGroup(String token, String groupId) throws ClientkeyFailedException;

	/**
	 * 增加群组成员
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param members
	 *            需要添加成员的列表，多个用逗号(,)隔开
	 * @return 成功返回所有成员列表，否则返回已有成员列表
	 */
	public long addMember(String token, String members, String userId,
			int length) throws ClientkeyFailedException;

	/**
	 * 删除群组成员
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param members
	 *            需要删除成员的列表，多个用逗号(,)隔开
	 * @return 成功返回所有成员列表，否则返回已有成员列表
	 */
	public long removeMember(String token, String members, String userId) throws ClientkeyFailedException;

	/**
	 * 查询用户群组列表
	 * 
	 * @param token
	 *            客户端令牌
	 * @return 用户群组列表
	 */
	public NGroup[] getGroups(String token) throws ClientkeyFailedException;

	/**
	 * 查询群组信息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param members
	 *            需要查询的群组，多个用逗号(,)隔开
	 * @return 群组信息列表
	 */
	public NGroup getGroup(String token, String userId) throws ClientkeyFailedException;

	/**
	 * 查询群组成员列表
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @return 群组成员列表，如果失败或成员不存在则返回长度为0的数组
	 */
	public NGroupMember[] getMember(String token, String members) throws ClientkeyFailedException;

	/**
	 * 查询群组指定用户信息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @return 群组信息，如果失败或成员不存在则返回null
	 */
	public NGroupMember getOneMember(String token, String members, String userId);

	/**
	 * IOS 更新群组属性：名称、描述信息
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param name
	 *            群组名称
	 * @param description
	 *            群组描述
	 * @return token
	 */
	public String updateIosGroup(String token, String groupId, String name,
			String description);

	/**
	 * IOS 增加群组成员
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param members
	 *            需要添加成员的列表，多个用逗号(,)隔开
	 * @return 成功返回所有成员列表，否则返回已有成员列表
	 */
	public String addIosMember(String token, String members, String userId,
			int length);

	/**
	 * IOS 删除群组成员
	 * 
	 * @param token
	 *            客户端令牌
	 * @param groupId
	 *            群组编号
	 * @param members
	 *            需要删除成员的列表，多个用逗号(,)隔开
	 * @return 成功返回所有成员列表，否则返回已有成员列表
	 */
	public String removeIosMember(String token, String members, String userId);
}
