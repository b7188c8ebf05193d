/*
 * Item-click callback taking the same arguments as AdapterView.OnItemClickListener.
 */
package com.talvefen.simple.activity.dialog;

import android.view.View;
import android.widget.AdapterView;

public interface ItemClickListener {

    void onItemClick(AdapterView<?> parent, View view, int position, long id);

}
