/*
 * Handles taps on the main activity's grid of four tabs. Each tap repaints all four tab icons so
 * that only the tapped position uses its highlighted drawable. It then switches content only when
 * the position differs from the activity's currentTab, which this listener both reads and updates.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import net.yunxiaoyuan.pocket.teacher.R;

class MainTabClickListener implements AdapterView.OnItemClickListener {

	final Main_Activity activity;

	MainTabClickListener(Main_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// The icons come from the grid's first four child views by index. The grid must therefore
		// have at least four children laid out, each holding an ImageItemId view, or the lookups
		// below cannot find their targets.
		ImageView imageItem1 = (ImageView) activity.gridView.getChildAt(0).findViewById(R.id.ImageItemId);
		ImageView imageItem2 = (ImageView) activity.gridView.getChildAt(1).findViewById(R.id.ImageItemId);
		ImageView imageItem3 = (ImageView) activity.gridView.getChildAt(2).findViewById(R.id.ImageItemId);
		ImageView imageItem4 = (ImageView) activity.gridView.getChildAt(3).findViewById(R.id.ImageItemId);

		// A position outside 0 to 3 matches no case and leaves the icons as they were, but it
		// still reaches the tab switch below.
		switch (position) {
		case 0:
			imageItem1.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_home_light));
			imageItem2.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_org));
			imageItem3.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_his));
			imageItem4.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_set));
			break;

		case 1:
			imageItem1.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_home));
			imageItem2.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_org_light));
			imageItem3.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_his));
			imageItem4.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_set));
			break;

		case 2:
			imageItem1.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_home));
			imageItem2.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_org));
			imageItem3.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_his_light));
			imageItem4.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_set));
			break;

		case 3:
			imageItem1.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_home));
			imageItem2.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_org));
			imageItem3.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_his));
			imageItem4.setImageDrawable(activity.getResources().getDrawable(R.drawable.box_set_light));
			break;

		}

		// Tapping the current tab again only repaints the icons and skips switchTab. For example,
		// with currentTab at 2, position 2 does nothing more, while position 1 sets currentTab to
		// 1 and calls switchTab(1).
		if (activity.currentTab != position) {
			activity.currentTab = position;
			activity.switchTab(activity.currentTab);
		}

	}
}
