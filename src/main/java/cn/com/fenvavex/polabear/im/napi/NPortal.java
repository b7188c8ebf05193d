/*
 * Serializable bean for one configuration entry, holding an id, title, icon, action, sort key and
 * global flag. The fields are plain and unchecked, and nothing in this class orders entries by
 * sort.
 */
package cn.com.fenvavex.polabear.im.napi;

import java.io.Serializable;

/**
 * 中间件配置项
 * 
 */
public class NPortal implements Serializable {
	private static final long serialVersionUID = -5380061372163984322L;
	private String action;
	private boolean globalType;
	private String iconUrl;
	private String portalId;
	/**
	 * A double rather than an int, so a value can be placed between two others, such as 1.5
	 * between 1 and 2.
	 */
	private double sort;
	private String title;

	public String getAction() {
		return action;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getPortalId() {
		return portalId;
	}

	public double getSort() {
		return sort;
	}

	public String getTitle() {
		return title;
	}

	public boolean isGlobalType() {
		return globalType;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setGlobalType(boolean globalType) {
		this.globalType = globalType;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setPortalId(String portalId) {
		this.portalId = portalId;
	}

	public void setSort(double sort) {
		this.sort = sort;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
