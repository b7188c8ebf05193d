/*
 * ListView with pull-to-refresh. A header holding one TextView is added at position 0, and while
 * the list is at the top its height follows half of a downward drag. On release, a header at least
 * headerRefreshHeight tall shows the loading text, sends handler message 0 with its height and
 * calls the listener; a shorter pull sends message 1 to close it. finishRefresh resets the text,
 * redraws and closes the header. The wrapped adapter must be a BaseAdapter, since updateData and
 * finishRefresh unwrap it.
 */
package com.talvefen.simple.msg.bubblenews;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import net.yunxiaoyuan.pocket.teacher.R;

/**
 * 下拉刷新的列表：第一行是头部（位置 0），在顶部下拉超过 headerRefreshHeight 松手时回调
 * OnRefreshListener，刷新完由 finishRefresh 收起头部
 */
public class RefreshableListView extends ListView {

	/**
	 * 刷新时头部保持的高度
	 */
	int headerRefreshHeight;

	/**
	 * 头部高度的动画
	 */
	Handler handler = new RefreshHandler(this);

	private OnRefreshListener listener;
	private TextView headerText;
	private boolean refreshing = false;
	private float downY;

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 48 dp in pixels; for example density 2.0 gives 96.
		headerRefreshHeight = (int) (48 * context.getResources().getDisplayMetrics().density);
		LinearLayout header = new LinearLayout(context);
		headerText = new TextView(context);
		headerText.setGravity(Gravity.CENTER);
		headerText.setText(R.string.bubblenews_pull);
		// The header starts 0 pixels tall, so it is hidden until a drag.
		header.addView(headerText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
		// Not selectable, so taps on the header do not count as list item clicks.
		addHeaderView(header, null, false);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	void setHeaderHeight(int height) {
		headerText.getLayoutParams().height = height;
		headerText.requestLayout();
	}

	/**
	 * 数据变化后刷新列表并显示到最后一条
	 */
	public void updateData() {
		((BaseAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		// getCount includes the header, so this is the last data row, or the header when there is
		// no data.
		setSelection(getCount() - 1);
	}

	/**
	 * 刷新（或删除）完成：刷新列表并收起头部
	 */
	public void finishRefresh() {
		refreshing = false;
		headerText.setText(R.string.bubblenews_pull);
		((BaseAdapter) ((HeaderViewListAdapter) getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
		// Drops any pending message 0, so it cannot arrive after the close has started.
		handler.removeMessages(0);
		// Message 1 carries the current header height as arg1, which is where the close starts.
		handler.sendMessage(handler.obtainMessage(1, headerText.getLayoutParams().height, 0));
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// 只在列表已到顶（上面只剩头部）时下拉
			if (refreshing || getFirstVisiblePosition() > 1 || getChildCount() == 0 || getChildAt(0).getTop() < 0
					|| ev.getY() < downY) {
				// Moving the anchor while a pull is not allowed makes the header grow only from
				// where the list reached the top; a finger that scrolls 300 px and then pulls
				// starts from zero.
				downY = ev.getY();
			} else {
				// Half the drag distance: a 200 px pull makes the header 100 px, just past the 96
				// px threshold at density 2.
				setHeaderHeight((int) (ev.getY() - downY) / 2);
				if (getFirstVisiblePosition() != 0) {
					// Scrolls back to the header so it stays in view while it grows.
					setSelection(0);
				}
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int height = headerText.getLayoutParams().height;
			// Without a listener even a long pull falls to the else branch and is closed.
			if (!refreshing && height >= headerRefreshHeight && listener != null) {
				// Set before the listener runs, so further drags and releases are ignored until
				// finishRefresh.
				refreshing = true;
				headerText.setText(R.string.bubblenews_loading);
				handler.sendMessage(handler.obtainMessage(0, height, 0));
				listener.onRefresh(this);
			} else if (!refreshing && height > 0) {
				handler.sendMessage(handler.obtainMessage(1, height, 0));
			}
			break;
		}
		// The event always reaches ListView as well, so normal scrolling keeps working.
		return super.onTouchEvent(ev);
	}
}
