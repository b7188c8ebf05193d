/*
 * Serializable bean for one organization unit, with plain getters and setters and no validation.
 * The boolean flag defaults to false, and because its accessors are isOrganization and
 * setOrganization, bean tools see a property named organization.
 */
package cn.com.fenvavex.polabear.im.napi;

import java.io.Serializable;

/**
 * 组织机构单元
 * 
 */
public class NOrgUnit implements Serializable {
	private static final long serialVersionUID = 5090418993307498845L;
	private String displayName;
	private String domainName;
	private boolean isOrganization;
	private String orgId;
	private String parentOrgId;

	public String getDisplayName() {
		return displayName;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getOrgId() {
		return orgId;
	}

	public String getParentOrgId() {
		return parentOrgId;
	}

	public boolean isOrganization() {
		return isOrganization;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public void setOrganization(boolean isOrganization) {
		this.isOrganization = isOrganization;
	}

	public void setParentOrgId(String parentOrgId) {
		this.parentOrgId = parentOrgId;
	}

}
