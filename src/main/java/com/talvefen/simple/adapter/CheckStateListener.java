/*
 * Records a member checkbox's state into the owning RemoveMemberAdapter's checkedStates, under the
 * member's name. A CheckBox toggles before its click listener runs, so isChecked already gives the
 * new state.
 */
package com.talvefen.simple.adapter;

import android.view.View;
import android.widget.CheckBox;

/**
 * 点击复选框的事件
 */

    class CheckStateListener implements View.OnClickListener
    {
    	final RemoveMemberAdapter owner;

    	private final String name;

        CheckStateListener(RemoveMemberAdapter owner, String name)
        {
             this.owner  = owner;
             this.name   = name;
        }

        @Override
        public void onClick(View v)
        {
			CheckBox cb = (CheckBox) v;
			owner.checkedStates.put(name, cb.isChecked()); // checkedStates为Map<String, Boolean>类型的成员
        }
    }
