package com.talvefen.simple.activity.personinfo;

import android.view.View;

/**
 * Click listener set on the exit layout of ExitFromSettings; it keeps that activity in a field,
 * and its onClick does nothing.
 */
class ExitClickListener implements View.OnClickListener {
	final ExitFromSettings exitActivity;


	ExitClickListener(ExitFromSettings exitFromSettings) {
		this.exitActivity = exitFromSettings;
	}

	@Override
	public void onClick(View v) {

	}

}
