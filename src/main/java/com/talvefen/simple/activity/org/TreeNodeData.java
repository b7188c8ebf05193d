/*
 * Plain record for one tree entry: its own id curId, its parent's id, a title, a value, an icon
 * resource and optionally a person, plus selected, visible and tag fields. The parent link is only
 * an id string, and nothing here connects records to each other or to ContactNode. toString prints
 * parentId, title, value, iconId and curId under the label NodeResource, leaving out tag,
 * selection and person.
 */
package com.talvefen.simple.activity.org;

import cn.com.fenvavex.polabear.im.napi.NPerson;

public class TreeNodeData {
	protected String parentId;
	protected String title;
	protected String value;
	protected int iconId;
	protected String curId;
	private String tag;
	protected boolean visible = true;
	private boolean selected = false;
	protected NPerson person;

	/**
	 * Takes the two ids first, unlike ContactNode's constructor, which takes name and value first;
	 * person stays null here.
	 */
	public TreeNodeData(String parentId,String curId, String title, String value, int iconId) {
		this.parentId = parentId;
		this.title = title;
		this.value = value;
		this.iconId = iconId;
		this.curId = curId;
	}

	public TreeNodeData(String parentId,String curId, String title, String value,
			int iconId, NPerson person) {
		this.parentId = parentId;
		this.title = title;
		this.value = value;
		this.iconId = iconId;
		this.curId = curId;
		this.person = person;
	}

	public NPerson getPerson() {
		return person;
	}

	public void setPerson(NPerson person) {
		this.person = person;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getParentId() {
		return parentId;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}

	public int getIconId() {
		return iconId;
	}

	public String getCurId() {
		return curId;
	}

	public boolean isSelected() {
		return selected;
	}

	public String getTag() {
		return tag;
	}

	@Override
	public String toString() {
		return "NodeResource [parentId=" + parentId + ", title=" + title
				+ ", value=" + value + ", iconId=" + iconId + ", curId="
				+ curId + "]";
	}

}
