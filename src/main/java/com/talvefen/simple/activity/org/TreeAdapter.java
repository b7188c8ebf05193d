/*
 * A ListView adapter that flattens a tree of ContactNode into rows, indenting each row by its
 * depth and choosing a group or person layout. nodeMap holds every known node in row order, and
 * visibleNodes holds the subset on screen. toggleNode, updateChildren, refreshVisibleNodes and
 * showLevel rebuild visibleNodes from nodeMap, and toggleNode and updateChildren also notify the
 * list when they change something. Checkbox state is kept in checkedStates by person name, apart
 * from the rows.
 */
package com.talvefen.simple.activity.org;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.yunxiaoyuan.pocket.teacher.R;

public class TreeAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Rows in display order; getCount, getItem and getView all index into it, so it has to be
	 * rebuilt after expand states or nodeMap change.
	 */
	private List visibleNodes = new ArrayList();
	private LayoutInflater inflater;
	/**
	 * -1 means unset; once set, non-leaf rows show fixed expand or collapse drawables instead of
	 * their own icon.
	 */
	private int expandIcon = -1;
	private int collapseIcon = -1;
	/**
	 * This adapter's id-to-node map; LinkedHashMap keeps insertion order, which is the row order.
	 * Nodes with equal ids replace each other.
	 */
	public Map nodeMap = new LinkedHashMap();
	/**
	 * Maps each node id to "expanded\nchecked\nkey", written by updateChildren; entries are never
	 * removed, so a node that comes back in a later call regains its last saved state.
	 */
	private Map savedStates = new LinkedHashMap();
	private View.OnLongClickListener longClickListener = null;
	private View.OnClickListener clickListener = null;
    /**
     * Person row views keyed by list position, added each time such a row is built.
     */
    public HashMap viewCache = new HashMap();
	public Map extras = new HashMap();

	public TreeAdapter(Context context, List nodes) {
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Each node enters with its whole subtree in pre-order, so every row starts visible
		// whatever its expanded flag says.
		for (int i = 0; i < nodes.size(); i++) {
			addNode((ContactNode) nodes.get(i));
		}
		checkedStates = new HashMap();
	}

	public void notifyDataChanged() {
		notifyDataSetChanged();
	}

	/**
	 * Leaves ignore the toggle; for a group, the flip is followed by a rebuild from nodeMap, so
	 * its descendants appear or disappear together.
	 */
	public void toggleNode(int position) {
		ContactNode node = (ContactNode) visibleNodes.get(position);
		if (node == null)
			return;
		if (!node.isLeaf()) {
			node.setExpanded(!(node.isExpanded()));
			refreshVisibleNodes();
			notifyDataSetChanged();
		}
	}

	public void setIndicatorIcons(int expandIcon, int collapseIcon) {
		this.collapseIcon = collapseIcon;
		this.expandIcon = expandIcon;
	}

	public void setRowClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	/**
	 * A parent's row comes before its children's in both visibleNodes and nodeMap; a repeated id
	 * replaces the map value but keeps the first position, as LinkedHashMap does.
	 */
	public void addNode(ContactNode node) {
		visibleNodes.add(node);
		nodeMap.put(node.getId(), node);
		if (node.isLeaf())
			return;
		for (int i = 0; i < node.getChildren().size(); i++) {
			ContactNode n = (ContactNode) node.getChildren().get(i);
			addNode(n);
		}
	}

	/**
	 * Accepts only a childless row. It marks that row expanded, saves every node's state by id,
	 * replaces nodeMap with the given nodes and their subtrees, restores state for ids seen
	 * before, then rebuilds and notifies. Because the row is marked before the save, a new node
	 * with the same id comes back expanded.
	 */
	@SuppressWarnings("unchecked")
	public void updateChildren(List children, int position) {
		ContactNode node = (ContactNode) visibleNodes.get(position);
		if ((node == null) || (!node.isLeaf())) {
			return;
		}
		node.setExpanded(true);
		for (ContactNode n : (Collection<ContactNode>) nodeMap.values()) {
			savedStates
					.put(n.getId(),
							n.isExpanded() + "\n" + n.isChecked() + "\n"
									+ n.getKey());
		}
		// Every node not in the new list, including the row that was passed in, drops out of the
		// adapter here.
		nodeMap.clear();
		for (int i = 0; i < children.size(); i++) {
			ContactNode n = (ContactNode) children.get(i);
			registerNode(n);
		}
		for (ContactNode n : (Collection<ContactNode>) nodeMap.values()) {
		  if (savedStates.containsKey(n.getId())) {
	        n.setExpanded(Boolean.valueOf(((String) savedStates.get(n.getId())).split("\n")[0]).booleanValue());
	        n.setChecked(Boolean.valueOf(((String) savedStates.get(n.getId())).split("\n")[1]).booleanValue());
	        // The limit of -1 keeps a trailing empty key: "true\nfalse\n" splits into three parts,
	        // whereas the default split would drop the third and index 2 would fail.
	        n.setKey(((String) savedStates.get(n.getId())).split("\n", -1)[2]);
	      }
		}
		refreshVisibleNodes();
		notifyDataSetChanged();
	}

	/**
	 * Keeps a node when none of its ancestors is collapsed; a node whose parent was never set
	 * counts as a root and always shows. The list is not notified here.
	 */
	@SuppressWarnings("unchecked")
	public void refreshVisibleNodes() {
		visibleNodes.clear();
		for (ContactNode node : (Collection<ContactNode>) nodeMap.values()) {
			if ((!node.hasCollapsedAncestor()) || (node.isRoot())) {
				visibleNodes.add(node);
			}
		}
	}

	/**
	 * Shows depths 0 to level, expanding nodes above level and collapsing those at it: with level
	 * 1, roots are open, their children are shown closed and grandchildren are hidden. Callers
	 * must call notifyDataChanged afterwards.
	 */
	@SuppressWarnings("unchecked")
	public void showLevel(int level) {
		visibleNodes.clear();
		for (ContactNode node : (Collection<ContactNode>) nodeMap.values()) {
			if (node.getDepth() > level)
				continue;
			if (node.getDepth() < level)
				node.setExpanded(true);
			else {
				node.setExpanded(false);
			}
			visibleNodes.add(node);
		}
	}


	/**
	 * Same pre-order walk as addNode, but it fills only nodeMap, so refreshVisibleNodes decides
	 * visibility.
	 */
	public void registerNode(ContactNode node) {
		nodeMap.put(node.getId(), node);
		if (node.isLeaf())
			return;
		for (int i = 0; i < node.getChildren().size(); i++) {
			ContactNode n = (ContactNode) node.getChildren().get(i);
			registerNode(n);
		}
	}

	public int getCount() {
		return visibleNodes.size();
	}

	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Builds one of three rows: a person row for a leaf with a person, a plain group row for a
	 * leaf without one, and a group row with an indicator for a node with children. Each row is
	 * indented by depth times 30, so depth 2 starts 60 pixels in.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
        ContactNode node = (ContactNode) visibleNodes.get(position);
        View view = convertView;
        if (null != node) {
            if (node.isLeaf()) {
                if (node.getPerson() != null) {
                    PersonViewHolder holder;
                    if (savedStates.get(position) == null) {
                        view = inflater.inflate(R.layout.add_member_item1, null);
                        holder = new PersonViewHolder();

                        holder.avatar = (ImageView) view.findViewById(R.id.head);
                        holder.nameText = (TextView) view.findViewById(R.id.addname);
                        holder.orgText = (TextView) view.findViewById(R.id.addorg);
                        holder.checkBox = (CheckBox) view.findViewById(R.id.check);
                        holder.dummyIcon = (ImageView) view.findViewById(R.id.dummy);

                        try {
                            Bitmap headImage = null;
                            // The avatar comes from ImageCache by the person's name, with corners
                            // rounded to 15. A null result and any exception both fall back to a
                            // default chosen by gender: 0 and 1 pick two different drawables and
                            // other values a generic one.
                            headImage = BitmapUtil.roundCorners(ImageCache.loadHashedImage(node.getPerson().getName()), 15);
                            if (headImage == null) {
                                if (node.getPerson().getGender() == 0) {
                                    holder.avatar.setImageResource(R.drawable.default_headr_girllight);
                                } else if (node.getPerson().getGender() == 1) {
                                    holder.avatar.setImageResource(R.drawable.default_headr_boylight);
                                } else {
                                    holder.avatar.setImageResource(R.drawable.default_headr);
                                }
                            } else {
                                holder.avatar.setImageBitmap(headImage);
                            }
                        } catch (Exception e) {

                            if (node.getPerson().getGender() == 0) {
                                holder.avatar.setImageResource(R.drawable.default_headr_girllight);
                            } else if (node.getPerson().getGender() == 1) {
                                holder.avatar.setImageResource(R.drawable.default_headr_boylight);
                            } else {
                                holder.avatar.setImageResource(R.drawable.default_headr);
                            }
                        }
                        final String name = node.getPerson().getName();
                        viewCache.put(position, view);
                        // The checkbox reports by person name, the same key that checkedStates is
                        // read with below.
                        holder.checkBox.setOnClickListener(new CheckChangeListener(this, name));
                        view.setTag(holder);
                    } else {
                        view = (View) viewCache.get(position);
                        holder = (PersonViewHolder) view.getTag();
                    }
                    if ((node.getValue() != null) && ("wisha0".equals(node.getValue()))) {
                        holder.dummyIcon.setVisibility(View.VISIBLE);
                    }
                    // With no entry, the checkbox stays as inflated; two people with the same name
                    // share one entry.
                    if (checkedStates.get(node.getPerson().getName()) != null) {
                        holder.checkBox.setChecked((Boolean) checkedStates.get(node.getPerson().getName()));
                    }

                    holder.nameText.setText(node.getPerson().getDisplayName());
                    view.setPadding(node.getDepth() * 30, 0, 3, 0);
                    view.setOnLongClickListener(longClickListener);
                    view.setOnClickListener(clickListener);
                } else {
                    view = inflater.inflate(R.layout.group_item_layout2, null);
                    GroupViewHolder holder = new GroupViewHolder(this);

                    holder.nameView = (TextView) view.findViewById(R.id.group_name);
                    holder.icon = (ImageView) view.findViewById(R.id.contact_group_icon);
                    holder.icon.setImageResource(node.getIconId());
                    holder.nameView.setText(node.getName());
                    view.setPadding(node.getDepth() * 30, 0, 3, 0);
                }
            } else {
                view = inflater.inflate(R.layout.group_item_layout2, null);
                GroupViewHolder holder = new GroupViewHolder(this);

                holder.nameView = (TextView) view.findViewById(R.id.group_name);
                holder.icon = (ImageView) view.findViewById(R.id.contact_group_icon);

                holder.icon.setImageResource(node.getIconId());
                holder.nameView.setText(node.getName());
                view.setPadding(node.getDepth() * 30, 0, 3, 0);

                // The indicator drawables replace the node's icon only when setIndicatorIcons gave
                // a value other than -1 for that state.
                if (node.isExpanded()) {
                    if (this.expandIcon != -1)
                        holder.icon.setImageResource(R.drawable.down_unfold_select);
                }
                else if (this.collapseIcon != -1)
                    holder.icon.setImageResource(R.drawable.down_unfold_normal);
            }
        }

        // The tag ends as the ContactNode for every row, replacing any holder stored above.
        view.setTag(node);
        return view;
	}

	/**
	 * Person name to checked flag, shared by CheckChangeListener and getView; it is created in the
	 * constructor after the nodes are added.
	 */
	public HashMap checkedStates;
}
