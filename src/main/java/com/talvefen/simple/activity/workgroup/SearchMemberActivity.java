/*
 * Search screen for group members. Tapping search stores the trimmed input in keyword, and
 * startSearch runs a SearchMemberTask against this activity. Results are held in the results list
 * handed to GroupAdapter. One GroupClickListener is the adapter's listener and another is the
 * list's item click handler.
 */
package com.talvefen.simple.activity.workgroup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.talvefen.simple.adapter.GroupAdapter;

import net.yunxiaoyuan.pocket.teacher.R;

public class SearchMemberActivity extends Activity implements View.OnClickListener {
	Dialog progressDialog = null;
	List results;
	private ListView listView;
	String keyword;
	EditText keywordInput;
	GroupAdapter adapter;

	private Handler handler = new SearchMemberHandler(this);

	final void startSearch() {
		new SearchMemberTask(this).execute();
	}

	public void clearText(View view) {
		this.keywordInput.setText("");
	}

	public void onClick(View view) {
		view.getId();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_member);
		keywordInput = (EditText) findViewById(R.id.search_keyword);
		// The searchKeyword extra only seeds keyword; search replaces it with the input text.
		keyword = getIntent().getStringExtra("searchKeyword");
		listView = (ListView) findViewById(R.id.list);
		// Color 0 is fully transparent, so pressed rows show no highlight.
		listView.setSelector(new ColorDrawable(0));
		results = new ArrayList();
		adapter = new GroupAdapter(this, results);
		adapter.setListeners(null, new GroupClickListener(this));
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GroupClickListener(this));

	}

	public void search(View view) {
		this.keyword = this.keywordInput.getText().toString().trim();
		startSearch();

	}

}
