/*
 * Opens a chat with the tapped search result unless it is the current user. The row's tag supplies
 * the NPerson, whose name and display name go to ChatMain_Activity as the to and name extras. The
 * search screen is then finished.
 */
package com.talvefen.simple.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import cn.com.fenvavex.polabear.im.napi.NPerson;

class SearchResultClickListener implements AdapterView.OnItemClickListener {
	SearchResultClickListener(SearchPersonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView arg0, View view, int position, long id) {
		// Each row view must carry its NPerson as its tag; position and id are not used.
		NPerson clickNP = (NPerson) view.getTag();// 返回存入的p对象
		if (!clickNP.getName().equals(activity.userKey)) {
			Intent it = new Intent(activity, ChatMain_Activity.class);
			it.putExtra("to", clickNP.getName());
			it.putExtra("name", clickNP.getDisplayName());// 显示的人名
			it.putExtra("state", false);

			activity.startActivity(it);
			activity.finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), "不能跟自己对话", Toast.LENGTH_SHORT).show();
		}
	}

	private final SearchPersonActivity activity;

}
