/*
 * Groups one contact row's header, divider, name and avatar views, which
 * ContactListAdapter.getView looks up and fills.
 */
package com.talvefen.simple.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ContactViewHolder {
    TextView catalogView;
    View divider;
    TextView nickView;
    ImageView avatarView;
    final ContactListAdapter adapter;

	ContactViewHolder(ContactListAdapter contactlistadapter)
    {
        adapter = contactlistadapter;
    }
}
