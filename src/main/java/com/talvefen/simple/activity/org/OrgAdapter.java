/*
 * Flattens a tree of ContactNode objects into the rows of an Android list, drawing group rows and
 * person rows and letting groups collapse and expand. Every node is registered in nodeMap, a
 * static insertion-ordered map shared by all instances. visibleNodes is the row list that
 * getCount, getItem and getView read, and toggleNode, expandGroup, rebuildVisible and
 * filterByLevel rebuild it from nodeMap. expandGroup swaps in a freshly loaded tree while carrying
 * over each node's expanded, checked and key values by id. getView picks one of two layout
 * families from the session's org_style value.
 */
package com.talvefen.simple.activity.org;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.image.ImageCache;
import com.talvefen.simple.util.BitmapUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.yunxiaoyuan.pocket.teacher.R;

public class OrgAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * Rows currently shown, in tree order; every position passed to the adapter methods indexes
	 * into this list, so it must be in range or get throws.
	 */
	private List visibleNodes = new ArrayList();

	/**
	 * getView only tests selectedIndex and expandedIndex against -1 to choose arrow icons; their
	 * other values have no effect.
	 */
	private int selectedIndex = -1;
	private int expandedIndex = -1;
	/**
	 * Being static, one map serves every OrgAdapter. LinkedHashMap iterates in first-insertion
	 * order, so nodes come back in the depth-first order they were added, which keeps rebuilt rows
	 * in tree order; putting an existing id again replaces the node but keeps its old place.
	 */
	public static Map nodeMap = new LinkedHashMap();
	/**
	 * Entries are never removed, so states saved for ids of an earlier tree stay and are applied
	 * again if such an id reappears.
	 */
	private Map savedStates = new LinkedHashMap();
	private View.OnLongClickListener longClickListener = null;
	private View.OnClickListener clickListener = null;
	private SaveUserStore settings = null;

	/**
	 * Every node becomes a row at first, whatever its expanded flag, until a rebuild hides
	 * collapsed branches; an empty list yields no rows.
	 */
	public OrgAdapter(Context context, List nodes) {
		this.context = context;
		this.inflater = ((LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
		this.settings = new SaveUserStore(this.context, "setting");
		for (int i = 0;; i++) {
			if (i >= nodes.size())
				return;
			addNode((ContactNode) nodes.get(i));
		}
	}

	public void refresh() {
		notifyDataSetChanged();
	}

	/**
	 * Only non-leaf nodes toggle; a null row or a leaf changes nothing and triggers no redraw.
	 */
	public void toggleNode(int position) {
		ContactNode node = (ContactNode) this.visibleNodes
				.get(position);
		if ((node != null) && (!node.isLeaf())) {
			node.setExpanded(!node.isExpanded());
			rebuildVisible();
			notifyDataSetChanged();
		}
	}

	/**
	 * Note the order: the first argument goes to selectedIndex, the second to expandedIndex.
	 */
	public void setExpandIndexes(int selected, int expanded) {
		this.expandedIndex = expanded;
		this.selectedIndex = selected;
	}

	public void setClickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

	public void setLongClickListener(
			View.OnLongClickListener listener) {
		this.longClickListener = listener;
	}

	/**
	 * Adds in pre-order: a root A with children B (which has child C) and D gives rows A, B, C, D,
	 * and the same order in nodeMap.
	 */
	public void addNode(ContactNode node) {
		this.visibleNodes.add(node);
		this.nodeMap.put(node.getId(), node);
		if (!node.isLeaf()) {
			for (int i = 0;; i++) {
				if (i >= node.getChildren().size())
					return;
				addNode((ContactNode) node.getChildren().get(i));
			}
		}
	}

	/**
	 * Runs only when the row at position is a leaf; a null or non-leaf row returns with no change.
	 * The state must be saved before nodeMap is cleared, because clearing drops the old nodes, and
	 * restored only after the new tree is registered.
	 */
	public void expandGroup(List nodes, int position) {
		ContactNode clickedNode = (ContactNode) this.visibleNodes.get(position);
		if ((clickedNode == null) || (!clickedNode.isLeaf()))
			return;
		clickedNode.setExpanded(true);
		// Remember expanded, checked and key state of every node as "expanded\nchecked\nkey"
		Iterator iterator = nodeMap.values().iterator();
		while (iterator.hasNext()) {
			ContactNode node = (ContactNode) iterator.next();
			// A null key is appended as the text "null", so after a reload it comes back as that
			// four-character string, not as null.
			savedStates.put(
					node.getId(),
					new StringBuilder(String.valueOf(node
							.isExpanded())).append("\n")
							.append(node.isChecked()).append("\n")
							.append(node.getKey()).toString());
		}
		// Because nodeMap is static, other adapters also see the new tree from here on.
		this.nodeMap.clear();
		for (int i = 0;; i++) {
			if (i >= nodes.size()) {
				// Restore the remembered state on the reloaded nodes
				iterator = nodeMap.values().iterator();
				while (iterator.hasNext()) {
					ContactNode node = (ContactNode) iterator.next();
					// Re-splits the saved string for each field; the limit -1 keeps index 2 for an
					// empty key, which split would otherwise drop as a trailing field.
					if (this.savedStates.containsKey(node.getId())) {
						node.setExpanded(Boolean
								.valueOf(((String) this.savedStates
										.get(node.getId()))
										.split("\n")[0]).booleanValue());
						node.setChecked(Boolean
								.valueOf(((String) this.savedStates
										.get(node.getId()))
										.split("\n")[1]).booleanValue());
						node
								.setKey(((String) this.savedStates
										.get(node.getId()))
										.split("\n", -1)[2]);
					}
				}
				break;
			}

			ContactNode rootNode = (ContactNode) nodes.get(i);
			// registerNode fills only nodeMap; rows come later from rebuildVisible.
			registerNode(rootNode);
		}
		// Rebuilding after the restore lets the restored expanded flags decide which rows show.
		rebuildVisible();
		notifyDataSetChanged();
	}

	/**
	 * Does not notify the list; toggleNode and expandGroup notify themselves, while any other
	 * caller must call refresh() afterwards.
	 */
	public void rebuildVisible() {
		this.visibleNodes.clear();
		Iterator iterator = nodeMap.values().iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			ContactNode node = (ContactNode) iterator.next();
			// A root always shows; any other node shows only when hasCollapsedAncestor() returns
			// false.
			if ((!node.hasCollapsedAncestor())
					|| (node.isRoot())) {
				this.visibleNodes.add(node);
			}
		}
	}

	/**
	 * With level 1, depth-0 nodes are expanded and shown, depth-1 nodes are collapsed and shown,
	 * and deeper nodes are hidden with their expanded flag left untouched. Nothing is redrawn
	 * until refresh() is called.
	 */
	public void filterByLevel(int level) {
		this.visibleNodes.clear();
		Iterator iterator = this.nodeMap.values().iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			ContactNode node = (ContactNode) iterator.next();
			if (node.getDepth() <= level) {
				if (node.getDepth() < level)
					node.setExpanded(true);
				else
					node.setExpanded(false);
				this.visibleNodes.add(node);
			}
		}
	}

	/**
	 * Recurses like addNode but leaves visibleNodes alone.
	 */
	public void registerNode(ContactNode node) {
		this.nodeMap.put(node.getId(), node);
		if (!node.isLeaf()) {
			for (int i = 0;; i++) {
				if (i >= node.getChildren().size())
					return;
				registerNode((ContactNode) node.getChildren().get(i));
			}
		}
	}

	@Override
	public int getCount() {
		return this.visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return this.visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so the same node gets a different id once rows are rebuilt.
		return position;
	}

	/**
	 * For any non-null node a new row is inflated on every call and convertView is not reused, so
	 * nothing carries over from a recycled row. The holders exist only inside this call and are
	 * never attached as tags.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		OrgPersonViewHolder personHolder = null;
		OrgGroupViewHolder groupHolder = null;
		ContactNode node = (ContactNode) this.visibleNodes.get(position);
		if (node != null) {
			// Three row kinds: a leaf without a person is drawn as a group row with no arrow
			// handling, a leaf with a person as a person row, and a non-leaf as a group row with
			// arrow icons.
			if (node.isLeaf()) {
				if (node.getPerson() == null) {
					if (((MainApplication) this.context.getApplicationContext())
							.getSession().getInt("org_style") == 1) {
						view = this.inflater
								.inflate(R.layout.group_item_layout1, null);
						groupHolder = new OrgGroupViewHolder(this);
						groupHolder.nameView = ((TextView) view
								.findViewById(R.id.group_name));
						groupHolder.iconView = ((ImageView) view
								.findViewById(R.id.contact_group_icon));
						groupHolder.iconView.setImageResource(node
								.getIconId());
						groupHolder.nameView
								.setText(node.getName());
						groupHolder.nameView.setTextSize(this.settings
								.getTextSize1());
						// Indent grows with depth: depth 2 gives 36 px here and 60 px in the other
						// layout.
						view.setPadding(18 * node.getDepth(), 0, 0, 0);
					} else {
						view = this.inflater
								.inflate(R.layout.group_item_layout2, null);
						groupHolder = new OrgGroupViewHolder(this);
						groupHolder.nameView = ((TextView) view
								.findViewById(R.id.group_name));
						groupHolder.iconView = ((ImageView) view
								.findViewById(R.id.contact_group_icon));
						groupHolder.iconView.setImageResource(node
								.getIconId());
						groupHolder.nameView
								.setText(node.getName());
						view.setPadding(30 * node.getDepth(), 0, 3, 0);
					}
				} else {
					if (((MainApplication) this.context
							.getApplicationContext()).getSession().getInt("org_style") == 1) {
						view = this.inflater.inflate(R.layout.child_item_layout,
								null);
						personHolder = new OrgPersonViewHolder(this);
						personHolder.avatarView = ((ImageView) view
								.findViewById(R.id.org_img));
						personHolder.nameView = ((TextView) view
								.findViewById(R.id.org_item_name));
						personHolder.nameView.setTextSize(this.settings
								.getTextSize2());
						// A checked person is drawn in blue with a bracketed status after the
						// name.
						if (node.isChecked()) {
							personHolder.nameView.setTextColor(Color.BLUE);
							// A key equal to either of the two literal values is shown in brackets
							// with its own avatar background; any other key, null or empty
							// included, shows the fixed bracketed text with the green background.
							if ("繁忙".equals(node.getKey())) {
								personHolder.avatarView
										.setBackgroundResource(R.drawable.user_red);
								personHolder.nameView
										.setText(new StringBuilder(
												String.valueOf(node.getPerson()
														.getDisplayName()))
												.append("(").append(node.getKey())
												.append(")").toString());
							} else if ("离开".equals(node.getKey())) {
								personHolder.avatarView
										.setBackgroundResource(R.drawable.user_yellow);
								personHolder.nameView
										.setText(new StringBuilder(
												String.valueOf(node.getPerson()
														.getDisplayName()))
												.append("(").append(node.getKey())
												.append(")").toString());
							} else {
								personHolder.avatarView
										.setBackgroundResource(R.drawable.user_green);
								personHolder.nameView
										.setText(new StringBuilder(
												String.valueOf(node.getPerson()
														.getDisplayName()))
												.append("(").append("在线")
												.append(")").toString());
							}
						} else {
							personHolder.avatarView
									.setBackgroundResource(R.drawable.user_clear);
							personHolder.nameView.setText(node
									.getPerson().getDisplayName());
							personHolder.nameView
									.setTextColor(Color.BLACK);
						}
						view.setPadding(24 * node.getDepth(), 0, 0, 0);
					} else {
						view = this.inflater
								.inflate(R.layout.org_person_item1, null);
						personHolder = new OrgPersonViewHolder(this);
						personHolder.avatarView = ((ImageView) view
								.findViewById(R.id.org_img));
						personHolder.nameView = ((TextView) view
								.findViewById(R.id.org_item_name));
						personHolder.mobileView = ((TextView) view
								.findViewById(R.id.org_item_moile));
						personHolder.callButton = ((ImageView) view
								.findViewById(R.id.btn_phone));
						personHolder.smsButton = ((ImageView) view
								.findViewById(R.id.btn_message));
						personHolder.dummyView = ((ImageView) view
								.findViewById(R.id.dummy));
						personHolder.mailButton = ((ImageView) view
								.findViewById(R.id.btn_email));
						if (node.isChecked()) {
							personHolder.nameView.setTextColor(Color.BLUE);
							try {
								// The avatar comes from the image cache by person name, with its
								// corners rounded by 15. A null bitmap or any exception falls back
								// to a default chosen by gender, where 0, 1 and any other value
								// each pick their own drawable.
								Bitmap bitmap = BitmapUtil.roundCorners(
										ImageCache.loadHashedImage(node
												.getPerson().getName()), 15);
								if (bitmap == null) {
									if (node.getPerson().getGender() == 0) {
										personHolder.avatarView
												.setImageResource(R.drawable.default_headr_girllight);
									} else if (node.getPerson().getGender() == 1) {
										personHolder.avatarView
												.setImageResource(R.drawable.default_headr_boylight);
									} else {
										personHolder.avatarView
												.setImageResource(R.drawable.default_headr);
									}
								} else {
									personHolder.avatarView
											.setImageBitmap(bitmap);
								}
							} catch (Exception e) {
								if (node.getPerson().getGender() == 0) {
									personHolder.avatarView
											.setImageResource(R.drawable.default_headr_girllight);
								} else if (node.getPerson().getGender() == 1) {
									personHolder.avatarView
											.setImageResource(R.drawable.default_headr_boylight);
								} else {
									personHolder.avatarView
											.setImageResource(R.drawable.default_headr);
								}
							}
							if ("繁忙".equals(node.getKey())) {
								personHolder.nameView
										.setText(new StringBuilder(
												String.valueOf(node.getPerson()
														.getDisplayName()))
												.append("(").append(node.getKey())
												.append(")").toString());
							} else if ("离开".equals(node.getKey())) {
								personHolder.nameView
										.setText(new StringBuilder(
												String.valueOf(node.getPerson()
														.getDisplayName()))
												.append("(").append(node.getKey())
												.append(")").toString());
							} else {
								personHolder.nameView
										.setText(new StringBuilder(
												String.valueOf(node.getPerson()
														.getDisplayName()))
												.append("(").append("在线")
												.append(")").toString());
							}
						} else {
							try {
								// Unchecked rows use the grey rounded version and a second set of
								// default drawables.
								Bitmap bitmap = BitmapUtil.toRoundedGray(
										ImageCache.loadHashedImage(node
												.getPerson().getName()), 15);
								if (bitmap == null) {
									if (node.getPerson().getGender() == 0) {
										personHolder.avatarView
												.setImageResource(R.drawable.default_headr_girl);
									} else if (node.getPerson().getGender() == 1) {
										personHolder.avatarView
												.setImageResource(R.drawable.default_headr_boy);
									} else {
										personHolder.avatarView
												.setImageResource(R.drawable.default_headr_gray);
									}
								} else {
									personHolder.avatarView
											.setImageBitmap(bitmap);
								}
							} catch (Exception e) {
								if (node.getPerson().getGender() == 0) {
									personHolder.avatarView
											.setImageResource(R.drawable.default_headr_girl);
								} else if (node.getPerson().getGender() == 1) {
									personHolder.avatarView
											.setImageResource(R.drawable.default_headr_boy);
								} else {
									personHolder.avatarView
											.setImageResource(R.drawable.default_headr_gray);
								}
							}
							personHolder.nameView.setText(node
									.getPerson().getDisplayName());
							personHolder.nameView
									.setTextColor(Color.BLACK);
						}
						personHolder.mobileView.setText(node.getPerson()
								.getMobile());
						// A null or empty mobile number selects the plain call and message icons;
						// any number selects the variants ending in 1. Email does the same for the
						// mail icon.
						if ((node.getPerson().getMobile() == null)
								|| (node.getPerson().getMobile().length() <= 0)) {
							personHolder.callButton
									.setImageResource(R.drawable.btn_callog_dial_normal);
							personHolder.smsButton
									.setImageResource(R.drawable.btn_send_msg_normal);
						} else {
							personHolder.callButton
									.setImageResource(R.drawable.btn_callog_dial_normal1);
							personHolder.smsButton
									.setImageResource(R.drawable.btn_send_msg_normal1);
						}
						if ((node.getPerson().getEmail() == null)
								|| (node.getPerson().getEmail().length() <= 0)) {
							personHolder.mailButton
									.setImageResource(R.drawable.btn_chat_normal);
						} else {
							personHolder.mailButton
									.setImageResource(R.drawable.btn_chat_normal1);
						}

						// The buttons carry the mobile number and email as content descriptions,
						// so code holding the button view can read them.
						personHolder.callButton.setContentDescription(node.getPerson()
								.getMobile());
						personHolder.smsButton
								.setContentDescription(node.getPerson().getMobile());
						personHolder.mailButton
								.setContentDescription(node.getPerson().getEmail());
						// dummyView is only ever made visible here, never hidden, which holds only
						// because every row is freshly inflated.
						if ((node.getValue() != null)
								&& ("wisha0".equals(node.getValue())))
							personHolder.dummyView.setVisibility(View.VISIBLE);
						view.setPadding(30 * node.getDepth(), 0, 3, 0);
					}
					// Only person rows get the click listeners; group rows and leaves without a
					// person get none here.
					view.setOnLongClickListener(this.longClickListener);
					view.setOnClickListener(this.clickListener);
				}
			} else {
				if (((MainApplication) this.context.getApplicationContext())
						.getSession().getInt("org_style") == 1) {
					view = this.inflater.inflate(R.layout.group_item_layout1,
							null);
					groupHolder = new OrgGroupViewHolder(this);
					groupHolder.nameView = ((TextView) view
							.findViewById(R.id.group_name));
					groupHolder.iconView = ((ImageView) view
							.findViewById(R.id.contact_group_icon));
					groupHolder.iconView.setImageResource(node
							.getIconId());
					groupHolder.nameView.setText(node.getName());
					groupHolder.nameView.setTextSize(this.settings
							.getTextSize1());
					view.setPadding(18 * node.getDepth(), 0, 0, 0);
				} else {
					view = this.inflater
							.inflate(R.layout.group_item_layout2, null);
					groupHolder = new OrgGroupViewHolder(this);
					groupHolder.nameView = ((TextView) view
							.findViewById(R.id.group_name));
					groupHolder.iconView = ((ImageView) view
							.findViewById(R.id.contact_group_icon));
					groupHolder.iconView.setImageResource(node
							.getIconId());
					groupHolder.nameView.setText(node.getName());
					view.setPadding(30 * node.getDepth(), 0, 3, 0);
				}
				// An expanded group shows the select arrow once selectedIndex is not -1, and a
				// collapsed one shows the normal arrow once expandedIndex is not -1; otherwise the
				// node's own icon stays.
				if (node.isExpanded()) {
					if (this.selectedIndex != -1)
						groupHolder.iconView
								.setImageResource(R.drawable.down_unfold_select);
				} else {
					if (this.expandedIndex != -1)
						groupHolder.iconView
								.setImageResource(R.drawable.down_unfold_normal);
				}
			}
		}
		// The tag lets a listener get the node back from the view it receives.
		view.setTag(node);
		return view;
	}
}
