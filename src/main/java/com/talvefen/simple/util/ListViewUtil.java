/*
 * Measures each adapter row with no size limits and writes the sum into the ListView's layout
 * params. The two public methods differ only in how many rows they count.
 */
package com.talvefen.simple.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 让嵌在对话框/滚动视图里的 ListView 按内容撑开高度
 */
public class ListViewUtil {

	/**
	 * 按全部条目设置高度，返回设置后的高度（像素）
	 */
	public static int setListViewHeightByAll(ListView listView) {
		return setListViewHeight(listView, Integer.MAX_VALUE);
	}

	/**
	 * 最多按八个条目设置高度，条目再多时列表自己滚动
	 */
	public static int setListViewHeightByEight(ListView listView) {
		return setListViewHeight(listView, 8);
	}

	private static int setListViewHeight(ListView listView, int maxItems) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return 0;
		}
		// This caps the row count: with 12 rows and a cap of 8, only the first 8 are measured.
		int count = Math.min(adapter.getCount(), maxItems);
		int height = 0;
		for (int i = 0; i < count; i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
			// natural height whatever the list's width.
			item.measure(0, 0);
			height += item.getMeasuredHeight();
		}
		if (count > 0) {
			// Dividers sit only between rows: 3 rows of 50 px with a 2 px divider give 150 + 4 =
			// 154.
			height += listView.getDividerHeight() * (count - 1);
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// With no layout params the height is returned but not applied.
		if (params != null) {
			params.height = height;
			listView.setLayoutParams(params);
		}
		return height;
	}
}
