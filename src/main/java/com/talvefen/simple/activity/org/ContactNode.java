/*
 * Represents one node of the contact tree, either a group or a person, linked to its parent and
 * its children and carrying expand and check flags. Depth, root status and visibility are worked
 * out by walking parent links, so they are right only after setParent has been called; addChild
 * does not set the link. TreeAdapter walks the children lists to register nodes and uses isLeaf,
 * getDepth and hasCollapsedAncestor to choose rows and indents.
 */
package com.talvefen.simple.activity.org;

import cn.com.fenvavex.polabear.im.napi.NPerson;

import java.util.ArrayList;
import java.util.List;

public class ContactNode {
    private String id = null;
    private String parentId = null;
    private String name;
    private String value;
    private ContactNode parent = null;
    /**
     * A raw list of ContactNode; the getter hands out this same list, so adding to it directly
     * skips the duplicate check in addChild.
     */
    private List children = new ArrayList();
    private NPerson person;
    private int iconId = -1;
    /**
     * Nodes start expanded, so a new tree shows all descendants until something collapses a node.
     */
    private boolean expanded = true;
    private boolean checked = false;
    private String key;

    public ContactNode(String name, String value, String parentId, String id, int iconId) {
        this.name = name;
        this.value = value;
        this.parentId = parentId;
        this.iconId = iconId;
        this.id = id;
    }

    public List getChildren() {
        return children;
    }

    public void setPerson(NPerson person) {
        this.person = person;
    }

    public void setParent(ContactNode parent) {
        this.parent = parent;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void addChild(ContactNode child) {
        // contains uses equals, which ContactNode does not override, so only the very same
        // instance is rejected.
        if (!children.contains(child)) {
            children.add(child);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isRoot() {
        return (parent == null);
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Counts parent links: a root is 0, its child 1 and a grandchild 2.
     */
    public int getDepth() {
        return (parent == null ? 0 : parent.getDepth() + 1);
    }

    /**
     * True if any ancestor up to the root is collapsed; the node's own expanded flag is not
     * considered.
     */
    public boolean hasCollapsedAncestor() {
        return (parent == null ? false : (!parent.isExpanded() ? true : parent
                .hasCollapsedAncestor()));
    }

    /**
     * Counts children only, so a group with no children is a leaf; updateChildren in TreeAdapter
     * accepts only such rows.
     */
    public boolean isLeaf() {
        return children.size() < 1;
    }

    public NPerson getPerson() {
        return person;
    }

    public String getId() {
        return id;
    }

    public String getParentId() {
        return parentId;
    }

    public boolean isChecked() {
        return checked;
    }

    public String getKey() {
        return key;
    }
}
