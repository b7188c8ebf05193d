/*
 * Static helpers that pull data through the Hessian proxies in HessionFactoryService and turn it
 * into local state. getGroupList stores the server's groups and removes group conversations from
 * the recents when their group no longer exists. getNodeTreeList and getRefreshNodeTreeList fill
 * two shared static lists with root organisation units, and initNodRoot links a flat list of
 * TreeNodeData into a ContactNode tree. The last two methods map presence strings to labels or to
 * availability. Each remote call first checks that the proxy and the client key are set, and does
 * nothing otherwise.
 */
package com.talvefen.simple.activity.napi;

import android.content.Context;

import cn.com.fenvavex.polabear.im.napi.ClientkeyFailedException;
import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NOrgUnit;

import com.talvefen.simple.activity.org.ContactNode;
import com.talvefen.simple.activity.org.TreeNodeData;
import com.talvefen.simple.activity.storage.LocalDataDao;
import com.talvefen.simple.entity.ConversationEntity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.yunxiaoyuan.pocket.teacher.R;

public class NapiImp {

	/**
	 * Fetches groups with the current client key, saves them for userKey, then prunes the recents.
	 * Any exception is printed and stops the rest of the work.
	 */
	public static void getGroupList(Context context, String userKey) {// 群
		if (HessionFactoryService.getGroupService() != null
				&& HessionFactoryService.getClientkey() != null) {
			try {
				NGroup[] groups = HessionFactoryService.getGroupService().getGroups(
						HessionFactoryService.getClientkey());
				if (groups != null) {
					LocalDataDao.saveAllGroups(context, userKey, groups);
					for (NGroup group : groups) {
						System.out.println(group.getAffiche()+" "+group.getCreator()+" "+
						group.getDisplayName()+" "+group.getGroupId()+" "+
						group.getCreateTime()+" "+group.getGroupType()+" "+
						group.getLastModifyTime());
					}
					// 处理最近联系人表中已经不存在的群
					List<ConversationEntity> recents = LocalDataDao
							.getRecents(context);
					for (ConversationEntity recent : recents) {
						// Only recents with state 1 are compared with group ids; all others are
						// left alone. A recent is kept if any returned group has an id equal to
						// its jid.
						if (recent.getState() == 1) {
							System.out.println("最近里面的群组有："
									+ recent.getTitle());
							boolean found = false;
							for (int j = 0; j < groups.length; j++) {
								if (groups[j].getGroupId().equals(
										recent.getJid())) {
									found = true;
								}
							}
							if (found == false) {
								System.out.println("存在的群组有："
										+ recent.getTitle());
								// Messages are deleted by the fifth dash-separated part of the
								// jid, while the recent is deleted by the full jid. A jid with
								// fewer than five parts throws; the outer catch prints the
								// exception and the remaining recents are not checked.
								LocalDataDao.deleteAllMsgs(context, recent
										.getJid().split("-")[4]);
								LocalDataDao.deleteRecent(context, recent
										.getJid());
							}
						}
					}
				}

			} catch (ClientkeyFailedException ce) {
				ce.printStackTrace();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

	}

	    //所有机构信息
	    public static List nodeTreeList = new ArrayList();
	    /**
	     * Both lists receive the very same TreeNodeData objects, so a change to a node through one
	     * list shows in the other.
	     */
	    public static List nodeSearchTreeList = new ArrayList();
		//展开根节点
		public static void getNodeTreeList() {
			// Appends root units to the lists without clearing them, so a second call adds each
			// root again. If the remote call fails, nodes stays null and the lists are unchanged.
			NOrgUnit[] nodes = null;
			if (HessionFactoryService.getDirectoryService() != null
					&& HessionFactoryService.getClientkey() != null) {
				try {
					nodes = HessionFactoryService.getDirectoryService().getRoot(
							HessionFactoryService.getClientkey());
				} catch (ClientkeyFailedException ce) {
				} catch (Exception ex) {
				}
				if (nodes != null) {
					List<String> names = new ArrayList<String>();
					for (NOrgUnit nOrgUnit : nodes) {
						// Roots get parent id "-1", so initNodRoot treats them as roots as long as
						// no node in its input has that id.
						TreeNodeData treeNodeData = new TreeNodeData("-1",
								nOrgUnit.getOrgId(), nOrgUnit.getDisplayName(),
								"wisha", R.drawable.down_unfold_normal, null);
						nodeTreeList.add(treeNodeData);
						nodeSearchTreeList.add(treeNodeData);
						names.add(nOrgUnit.getDisplayName());
					}
				}
			}

		}
		//刷新组织机构树
		public static void getRefreshNodeTreeList() {
			// Fetches roots the same way as getNodeTreeList, but rebuilds both lists instead of
			// appending to them.
			NOrgUnit[] nodes = null;
			if (HessionFactoryService.getDirectoryService() != null
					&& HessionFactoryService.getClientkey() != null) {
				try {
					nodes = HessionFactoryService.getDirectoryService().getRoot(
							HessionFactoryService.getClientkey());
				} catch (ClientkeyFailedException ce) {
				} catch (Exception ex) {
				}

				if (nodes != null) {
					List<String> names = new ArrayList<String>();

					for (TreeNodeData treeNodeData : (List<TreeNodeData>) nodeTreeList) {
						System.out.println("至空前：" + treeNodeData.toString());
					}
					for (TreeNodeData treeNodeData : (List<TreeNodeData>) nodeSearchTreeList) {
						System.out.println("至空前：" + treeNodeData.toString());
					}
					// The lists are replaced by new instances, not cleared, so code still holding
					// the old list objects keeps the old content. This happens only after the
					// server has returned roots, so a failed refresh keeps the current tree.
					nodeTreeList = null;
					nodeTreeList = new ArrayList();
					nodeSearchTreeList = null;
					nodeSearchTreeList = new ArrayList();
					for (TreeNodeData treeNodeData : (List<TreeNodeData>) nodeTreeList) {
						System.out.println("至空后：" + treeNodeData.toString());
					}
					for (TreeNodeData treeNodeData : (List<TreeNodeData>) nodeSearchTreeList) {
						System.out.println("至空后：" + treeNodeData.toString());
					}
					for (NOrgUnit nOrgUnit : nodes) {
						TreeNodeData treeNodeData = new TreeNodeData("-1",
								nOrgUnit.getOrgId(), nOrgUnit.getDisplayName(),
								"wisha", R.drawable.down_unfold_normal, null);
						nodeTreeList.add(treeNodeData);
						nodeSearchTreeList.add(treeNodeData);
						names.add(nOrgUnit.getDisplayName());
					}
					for (TreeNodeData treeNodeData : (List<TreeNodeData>) nodeTreeList) {
						System.out.println("至空重新加载：" + treeNodeData.toString());
					}
					for (TreeNodeData treeNodeData : (List<TreeNodeData>) nodeSearchTreeList) {
						System.out.println("至空重新加载：" + treeNodeData.toString());
					}
				}
			}

		}
		
		//初始化树形图
		 public static List initNodRoot(List treeNodeDatas){
		    	// Links the ContactNode objects in place and returns only the roots; every other
		    	// node is reachable as a child of one of them.
		    	List nodeRoot = new ArrayList();
		    	List nodes = new ArrayList();
		    	// LinkedHashMap keeps the input order. A repeated id keeps its first position, but
		    	// the later node replaces the earlier one.
		    	Map<Object, ContactNode> nodest = new LinkedHashMap<Object, ContactNode>();
		    	for (int i = 0; i < treeNodeDatas.size(); i++) {
		    		TreeNodeData treeNode=(TreeNodeData) treeNodeDatas.get(i);
		    		ContactNode node =new ContactNode(treeNode.getTitle(),treeNode.getValue(),treeNode.getParentId(),treeNode.getCurId(),treeNode.getIconId());
		    		node.setChecked(treeNode.isSelected());
		    		node.setPerson(treeNode.getPerson());
		    		nodest.put(node.getId(), node);
				}
		    	  Set<Object> keys = nodest.keySet();  
		    	  Collection<ContactNode> vals =nodest.values();
		    	  Iterator<ContactNode> it=vals.iterator();
		    	  // 父节点不在集合中的节点即为根节点
		    	  while(it.hasNext()){
		    		  ContactNode node=it.next();
		    		  // A node whose parent id matches no node id in the input counts as a root,
		    		  // so a partial list can yield several roots.
		    		  if(!keys.contains(node.getParentId())){
		    			  nodeRoot.add(node);
		    		  }
		    		  nodes.add(node);
		    	  }
		    	  // Each pair is compared once, in both directions, because a parent may come
		    	  // before or after its child. For A (id 1, parent -1) followed by B (id 2, parent
		    	  // 1), at i=0 and j=1 B's parent equals A's id, so A gets child B. With the order
		    	  // reversed, the else branch links them the same way.
		    	  for(int i=0;i<nodes.size();i++) {
		    		  ContactNode n=(ContactNode) nodes.get(i);
		    		  for(int j=i+1;j<nodes.size();j++) {
		    			  ContactNode m=(ContactNode) nodes.get(j);
		    			  if(m.getParentId().equals(n.getId())) {
		    				  
		    				  n.addChild(m);
		    				  m.setParent(n);
		    			  }
		    			  else if(m.getId().equals(n.getParentId())){
		    				  m.addChild(n);
		    				  n.setParent(m);
		    			  }
		    		  }
		    		  
		    	  }
		    	  return nodeRoot;
		      }
		    
		    /*判断状态的方法，
		     * 同时对联系人的状态等是否可用做判断
		     */
		    public static String getStatus(String presenceType)
		    {
		    	// BUSY and MUTE map to the same label. Null, OFFLINE or any other value leaves str
		    	// null, so the method returns null.
		    	String str = null;
		    			    	
		    	if(presenceType != null )
		    	{
		    		if(presenceType.equals("ONLINE"))
		    		{
		    			str = "在线";
		    		}
		    		else if(presenceType.equals("BUSY"))
		    		{
		    			str = "繁忙";
		    		}
		    		else if(presenceType.equals("MUTE"))
		    		{
		    			str = "繁忙";
		    		}
		    		else if(presenceType.equals("AWAY"))
		    		{
		    			str = "离开";
		    		}
		    	}
		    	
		    	return str;
		    }
		    
		    /**
		     * Any non-null value other than OFFLINE counts as available, including unknown values;
		     * null is not available.
		     */
		    public static boolean isAvailable(String presenceType)
		    {
		    	if(presenceType != null )
		    	{
		    		if(!presenceType.equals("OFFLINE"))
		    		{
		    			return true;
		    		}
		    	}
		    	return false;
		    }

}
