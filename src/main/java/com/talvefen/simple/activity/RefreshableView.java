/*
 * Pull-to-refresh container: a vertical LinearLayout that puts an inflated header at child 0 and
 * treats child 1 as the ListView. After the first layout the header is hidden by a negative top
 * margin equal to its height, and this view listens to the list's touches. When the list sits at
 * its top, downward drags move the header at half the finger distance and switch between
 * PULL_To_REFRESH and RELEASE_To_REFRESH. On release it starts HeaderRefreshTask or
 * HeaderCollapseTask. onRefreshComplete stores the current time under a key built from refreshKey,
 * which updateLastUpdatedText reads to show the elapsed time.
 */
package com.talvefen.simple.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.yunxiaoyuan.pocket.teacher.R;

public class RefreshableView extends LinearLayout implements View.OnTouchListener {
	
	/**
	 * Suffix of the preference key "updated_at"+refreshKey. It stays -1 until
	 * setOnRefreshListener, so the constructor reads the time stored under key -1.
	 */
	private int refreshKey = -1;
	// 下拉状态
	public final static int PULL_To_REFRESH = 0;
	// 释放立即刷新状态
	public final static int RELEASE_To_REFRESH = 1;
	// 正在刷新状态
	public final static int REFRESHING = 2;
	// 刷新完成或未刷新状态
	public final static int DONE = 3;
	RefreshCallback listener;

	private ListView listView;
	View headerView;
	private ProgressBar progressBar;
	private ImageView arrowImage;
	private TextView descriptionText;
	private TextView updatedAtText;
	private int touchSlop;
	/**
	 * The negative header height, set in onLayout; a top margin of this value hides the header
	 * exactly.
	 */
	int hiddenMargin;

	int state = DONE;

	private long lastUpdated;
	/**
	 * The state the header last showed; updateHeaderText does nothing while state equals it, and
	 * onTouch updates it only for the two pulling states.
	 */
	private int lastState = state;
	private float touchStartY;
	ViewGroup.MarginLayoutParams headerParams;
	/**
	 * Makes the onLayout setup run only once.
	 */
	private boolean initialized;
	/**
	 * True when the list is empty or its first row is at position 0 with a zero top offset;
	 * recomputed on each touch.
	 */
	private boolean ableToPull;
	private SharedPreferences prefs;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// Inflated with no parent; addView below gives it layout params, which onLayout later
		// casts to MarginLayoutParams.
		headerView = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
		progressBar = (ProgressBar) headerView
				.findViewById(R.id.progress_bar);
		arrowImage = (ImageView) headerView
				.findViewById(R.id.arrow);
		descriptionText = (TextView) headerView
				.findViewById(R.id.description);
		updatedAtText = (TextView) headerView
				.findViewById(R.id.updated_at);
		// Minimum drag distance in pixels before a move counts as a pull.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		updateLastUpdatedText();
		
		setOrientation(LinearLayout.VERTICAL);
		addView(headerView, 0);
	}

    /**
     * Blocks the calling thread; an interrupt is printed and swallowed.
     */
    final void sleepQuietly(int duration) {
        try {
        	Thread.sleep(duration);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
    }
    
    final void updateHeaderText() {
		// The early return keeps each move event within one state from restarting the arrow
		// animation.
		if (lastState == state) {
			return;
		}

		if (state == PULL_To_REFRESH) {
			descriptionText.setText(getResources().getString(R.string.pull_to_refresh));
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			rotateArrow();// 旋转箭头
		} else if (state == RELEASE_To_REFRESH) {
			descriptionText.setText(getResources().getString(R.string.release_to_refresh));
			arrowImage.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			rotateArrow();// 旋转箭头
		} else if (state == REFRESHING) {
			descriptionText.setText(getResources().getString(R.string.refreshing));
			progressBar.setVisibility(View.VISIBLE);
			// Clear the fill-after rotation before hiding the arrow.
			arrowImage.clearAnimation();
			arrowImage.setVisibility(View.GONE);
		}
		updateLastUpdatedText();
	}
    
	private void rotateArrow() {
		float from = 0, to = 0;
		float pivotX = arrowImage.getWidth() / 2f;
		float pivotY = arrowImage.getHeight() / 2f;
		// PULL_To_REFRESH turns from 180 to 360 degrees, undoing the half turn that
		// RELEASE_To_REFRESH makes from 0 to 180; fillAfter keeps the final angle.
		if (state == PULL_To_REFRESH) {
			from = 180;
			to = 360;
		} else if (state == RELEASE_To_REFRESH) {
			from = 0;
			to = 180;
		} else {
			from = 0;
			to = 0;
		}

		RotateAnimation animation = new RotateAnimation(from, to, pivotX,
				pivotY);
		animation.setDuration(100);
		animation.setFillAfter(true);
		arrowImage.startAnimation(animation);
	}

	private void updateLastUpdatedText() {
		// A missing value returns the default -1, which selects not_updated_yet.
		lastUpdated = prefs.getLong("updated_at" + this.refreshKey, -1);
		long now = System.currentTimeMillis();
		// Example: a past of 150000 ms is under an hour, so 150000/60000 = 2 minutes is shown; a
		// negative past means the clock is behind the stored time.
		long past = now-lastUpdated;
		String text = "";
		if (lastUpdated == -1) {
			text = getResources().getString(R.string.not_updated_yet);
		} else if (past < 0) {
			text = getResources().getString(R.string.time_error);
		} else if (past < 1000*60) {
			text = getResources().getString(R.string.updated_just_now);
		} else if (past < 1000*60*60) {
			String value = String.valueOf(past/(60*1000))+"分钟";
			text = String.format(getResources().getString(R.string.updated_at), value);
		} else if (past < 1000*60*60*24) {
			String value = String.valueOf(past/(60*60*1000))+"小时";
			text = String.format(getResources().getString(R.string.updated_at), value);
		} else if (past < 1000L*60*60*24*30) {
			String value = String.valueOf(past/(24*60*60*1000))+"天";
			text = String.format(getResources().getString(R.string.updated_at), value);
		} else if (past < 1000L*60*60*24*30*12) {
			String value = String.valueOf(past/(30L*24*60*60*1000))+"个月";
			text = String.format(getResources().getString(R.string.updated_at), value);
		} else {
			String value = String.valueOf(past/(12L*30*24*60*60*1000))+"年";
			text = String.format(getResources().getString(R.string.updated_at), value);
		}

		updatedAtText.setText(text);
	}

	private void setIsAbleToPull(MotionEvent event) {
		// getChildAt(0) is the first visible row, not adapter position 0.
		View firstVisibleChildView = listView.getChildAt(0);

		if (firstVisibleChildView != null) {
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			if (firstVisiblePosition == 0
					&& firstVisibleChildView.getTop() == 0) {

				// Capture the start Y only when the list first becomes pullable, so a drag that
				// began mid-list is measured from the point where the top was reached.
				if (!ableToPull) {
					touchStartY = event.getRawY();
				}
				ableToPull = true;
			} else {
				// Once the list scrolls away from the top, force the header back to hidden.
				if (headerParams.topMargin != hiddenMargin) {
					headerParams.topMargin = hiddenMargin;
					headerView.setLayoutParams(headerParams);
				}
				ableToPull = false;
			}
		} else {
			// 列表为空
			ableToPull = true;
		}
	}

	public void onRefreshComplete() {
		state = DONE;
		
		// Storing the time before collapsing makes the next header update show updated_just_now;
		// commit writes synchronously.
		prefs.edit().putLong("updated_at" + this.refreshKey, System.currentTimeMillis()).commit();
		
		new HeaderCollapseTask(this).execute();
	}
	
	public void setOnRefreshListener(RefreshCallback listener, int refreshKey) {
		this.listener = listener;
		this.refreshKey = refreshKey;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// The header height is known only after layout, so hiddenMargin is computed here rather
		// than in the constructor.
		if (changed && !initialized) {
			hiddenMargin = -headerView.getHeight();

			headerParams = (MarginLayoutParams) headerView.getLayoutParams();
			headerParams.topMargin = hiddenMargin;
			// 第二个子视图是列表
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			initialized = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Recomputed before each event so that ableToPull matches the current scroll position.
		setIsAbleToPull(event);

		if (!ableToPull) {
			return false;
		}

		boolean consume = false;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchStartY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Raw screen Y, so the header's moving margin doesn't shift the measurement.
			int margin = (int) (event.getRawY() - touchStartY);
			// Covers downward drags, and upward drags while the header is still partly shown.
			if (margin > 0 || headerParams.topMargin > hiddenMargin) {
				// Moves shorter than touchSlop, including every upward move (negative margin), go
				// to the list.
				if(margin<touchSlop) {
					return false;
				}
				if (state != REFRESHING) {
					// A top margin above 0 means the drag has pulled the header past its full
					// height.
					if (headerParams.topMargin > 0) {
						// header已完全显示
						state = RELEASE_To_REFRESH;
					} else {
						state = PULL_To_REFRESH;
					}

					// Half-speed drag: with a header 100 high, hiddenMargin is -100, and a 260 px
					// drag gives 130-100 = 30, past zero, so the next move reads
					// RELEASE_To_REFRESH.
					headerParams.topMargin = (margin / 2) + hiddenMargin;
					headerView.setLayoutParams(headerParams);
				}
			} else {
				return false;
			}
			break;
		default:
			// ACTION_UP, ACTION_CANCEL and every other action end the gesture.
			if (state == RELEASE_To_REFRESH) {
				new HeaderRefreshTask(this).execute();
			} else if (state == PULL_To_REFRESH){
				new HeaderCollapseTask(this).execute();
			}
			break;
		}

		// The event is consumed, and the list kept from showing a pressed or focused row, only
		// while pulling; in REFRESHING or DONE the list gets the touch.
		if (state == RELEASE_To_REFRESH || state == PULL_To_REFRESH) {
			updateHeaderText();
			listView.setPressed(false);
			listView.setFocusable(false);
			listView.setFocusableInTouchMode(false);
			lastState = state;
			consume = true;
		}

		return consume;
	}
}
