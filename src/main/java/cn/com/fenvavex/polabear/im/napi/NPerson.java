/*
 * Serializable bean holding one person's names, contact details, organization, title and presence.
 * Every field is set and read directly, with no parsing, validation or derived values. The string
 * fields stay null until set, while the primitive gender and mailbox flag start at 0 and false.
 */
package cn.com.fenvavex.polabear.im.napi;

import java.io.Serializable;

/**
 * 人员
 * 
 */
public class NPerson implements Serializable {
	private static final long serialVersionUID = -8949165289917675557L;
	private String displayName;
	private String domainName;
	private String email;
	/**
	 * Primitive int, so an unset gender reads as 0 and cannot be told apart from one explicitly
	 * set to 0.
	 */
	private int gender;
	private String heart;
	private String loginName;
	/**
	 * Its accessors are isMailboxopentype and setMailboxopentype, so bean tools see a property
	 * named mailboxopentype.
	 */
	private boolean mailboxopentype;
	private String mobile;
	private String name;
	private String nickName;
	private String officeFax;
	private String officePhone;
	private String org;
	/**
	 * Kept as a free-form string; nothing here restricts which values it may take.
	 */
	private String presence;
	private String title;

	public String getDisplayName() {
		return displayName;
	}

	public String getDomainName() {
		return domainName;
	}

	public String getEmail() {
		return email;
	}

	public int getGender() {
		return gender;
	}

	public String getHeart() {
		return heart;
	}

	public String getLoginName() {
		return loginName;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getNickName() {
		return nickName;
	}

	public String getOfficeFax() {
		return officeFax;
	}

	public String getOfficePhone() {
		return officePhone;
	}

	public String getOrg() {
		return org;
	}

	public String getPresence() {
		return presence;
	}

	public String getTitle() {
		return title;
	}

	public boolean isMailboxopentype() {
		return mailboxopentype;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDomainName(String domainName) {
		this.domainName = domainName;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public void setHeart(String heart) {
		this.heart = heart;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public void setMailboxopentype(boolean mailboxopentype) {
		this.mailboxopentype = mailboxopentype;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOfficeFax(String officeFax) {
		this.officeFax = officeFax;
	}

	public void setOfficePhone(String officePhone) {
		this.officePhone = officePhone;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public void setPresence(String presence) {
		this.presence = presence;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
