/*
 * Converts lists for the contact screens. copyUsers makes fresh User objects holding four copied
 * properties. findRootUsers turns flat TreeNodeData records into linked ContactNode trees: it
 * first indexes nodes by id, then takes as roots the nodes whose parent id is not among those ids,
 * then links every matching parent-child pair.
 */
package com.talvefen.simple.activity.actionsheet;

import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.entity.User;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactConverter {
    /**
     * 创建新用户对象
     *
     * @param data 要转化的用户列表
     * @return 创建后的用户列表
     */
    public static List copyUsers(List data) {
        // Only image head, jid, name and group name are copied; an empty input gives an empty
        // list.
        List userlist = new ArrayList();
        for (int i = 0; i < data.size(); i++) {
            User user = (User) data.get(i);
            User copyUser = new User();
            copyUser.setImgHead(user.getImgHead());
            copyUser.setJid(user.getJid());
            copyUser.setName(user.getName());
            copyUser.setGroupName(user.getGroupName());
            userlist.add(copyUser);
        }
        return userlist;
    }

    /**
     * 将TreeNodeData列表转化成ContactNode 树
     *
     * @param data 要转化的列表
     * @return 根节点列表
     */
    public static List findRootUsers(List data) {
        List rootNodes = new ArrayList();
        List nodes = new ArrayList();
        // LinkedHashMap keeps input order. A repeated id replaces the earlier node but keeps its
        // first position, so the last record with that id wins.
        Map map = new LinkedHashMap();
        for (int i = 0; i < data.size(); i++) {
            TreeNodeData userTree = (TreeNodeData) data.get(i);
            ContactNode node = new ContactNode(userTree.getTitle(), userTree
                    .getValue(), userTree.getParentId(),
                    userTree.getCurId(), userTree.getIconId());
            node.setChecked(userTree.isSelected());
            node.setKey(userTree.getTag());
            node.setPerson(userTree.getPerson());
            map.put(node.getId(), node);
        }
        Set set = map.keySet();
        Iterator it = map.values().iterator();
        while (it.hasNext()) {
            ContactNode node = (ContactNode) it.next();
            // A node counts as a root when its getParentId() value matches no node id.
            if (!set.contains(node.getParentId())) {
                rootNodes.add(node);
            }
            nodes.add(node);
        }

        // Each pair is checked once in both directions, so a child may come before or after its
        // parent. For A(id 1, parent 0) then B(id 2, parent 1), the first branch puts B under A;
        // in reverse order the second branch does.
        for (int j = 0; j < nodes.size(); j++) {
            ContactNode n = (ContactNode) nodes.get(j);
            for (int k = j + 1; k < nodes.size(); k++) {
                ContactNode p = (ContactNode) nodes.get(k);
                if (p.getParentId().equals(n.getId())) {
                    n.addChild(p);
                    p.setParent(n);
                } else if (p.getId().equals(n.getParentId())) {
                    p.addChild(n);
                    n.setParent(p);
                }
            }
        }
        return rootNodes;
    }
}
