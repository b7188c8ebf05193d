/*
 * Click handler for a person row's checkbox. It records the box's new checked state in the
 * adapter's checkedStates under the person's name, and TreeAdapter.getView reads that state back
 * when it binds the row.
 */
package com.talvefen.simple.activity.org;

import android.view.View;
import android.widget.CheckBox;

class CheckChangeListener implements View.OnClickListener {
	private final String name;
	final TreeAdapter adapter;

	CheckChangeListener(TreeAdapter adapter, String name) {
		this.adapter = adapter;
		this.name = name;
	}

	@Override
	public void onClick(View buttonView) {
		CheckBox cb = (CheckBox) buttonView;
		adapter.checkedStates.put(name, cb.isChecked());
	}
}
