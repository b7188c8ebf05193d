/*
 * Serializable holder for one group's attributes, filled through setters and read through getters
 * with no checks or derived values. The times and the group type are boxed Long and Integer, so
 * each stays null until set and a reader can tell an unset value from zero.
 */
package cn.com.fenvavex.polabear.im.napi;

import java.io.Serializable;

/**
 * 组信息
 * 
 */
public class NGroup implements Serializable {
	/**
	 * A fixed version id lets instances serialized earlier still be read while the field layout
	 * stays compatible.
	 */
	private static final long serialVersionUID = 1405299785869883870L;
	private String affiche;// 公告
	private Long createTime;// 创建时间
	private String creator;// 创建人
	private String displayName;// 显示名称
	private String groupId;// 组Id
	private Integer groupType;// 组类型
	private Long lastModifyTime;// 最后一次修改时间

	public String getAffiche() {
		return affiche;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public String getCreator() {
		return creator;
	}

	public String getDisplayName() {
		return displayName;
	}

	public String getGroupId() {
		return groupId;
	}

	public Integer getGroupType() {
		return groupType;
	}

	public Long getLastModifyTime() {
		return lastModifyTime;
	}

	public void setAffiche(String affiche) {
		this.affiche = affiche;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public void setGroupType(Integer groupType) {
		this.groupType = groupType;
	}

	public void setLastModifyTime(Long lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

}
