/*
 * Serializable group member record holding the member's name, a numeric role and a role name; only
 * the name can be read back through a getter here.
 */
package cn.com.fenvavex.polabear.im.napi;

import java.io.Serializable;

/**
 * 群组成员
 * 
 */
public class NGroupMember implements Serializable {
	private static final long serialVersionUID = -3310827342470516285L;
	private String name;// 成员标识 user@domain
	private int role;// -1删除, 1成员, 2创建者
	private String roleName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setRole(int role) {
		this.role = role;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

}
