/*
 * Opens BubbleNewsActivity for the first news row. Every other row only shows a toast saying
 * permission was not granted, so row 0 is the only row that opens anything.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.talvefen.simple.msg.bubblenews.BubbleNewsActivity;

class NewsPortalItemClickListener implements AdapterView.OnItemClickListener {

	final NewsPortal_Activity activity;

	NewsPortalItemClickListener(NewsPortal_Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		switch (position) {
		case 0:

			Intent bubbleIntent = new Intent(activity, BubbleNewsActivity.class);
			activity.startActivity(bubbleIntent);
			break;
		default:
			Toast.makeText(activity, "很抱歉，未获得使用权限！", Toast.LENGTH_SHORT).show();
			break;
		}

	}

}
