/*
 * Person search screen: onCreate builds the user key, reads an initial keyword from the intent,
 * and binds an empty list through PersonAdapter, with SearchResultClickListener handling taps on
 * rows. search() takes the trimmed input text as searchKeyword and starts SearchPersonTask, which
 * is handed this activity, so the task and SearchHandler see the same fields such as persons and
 * personAdapter.
 */
package com.talvefen.simple.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.activity.actionsheet.SaveUserStore;
import com.talvefen.simple.adapter.PersonAdapter;
import com.talvefen.simple.crypto.AesCipher;

import java.util.ArrayList;
import java.util.List;

import net.yunxiaoyuan.pocket.teacher.R;

public class SearchPersonActivity extends Activity implements View.OnClickListener {
	Context context;
	String userKey;
	String searchKeyword;
	List persons;
	PersonAdapter personAdapter;
	private ListView listView;
	EditText keywordInput;
	Dialog dialog = null;
	private Handler searchHandler = new SearchHandler(this);

	private void loadUserKey() {
		SaveUserStore userPrefs = new SaveUserStore(this.getApplicationContext(), "SaveUser");
		try {
			// The stored account is decrypted; if that throws, the raw stored value is used, so
			// both paths give userKey the form name@domain.
			String loginName = AesCipher.decrypt(userPrefs.getAccount(), "ENCRYPTION_KEY_PLACEHOLDER");
			userKey = loginName+"@"+((MainApplication) this.getApplication()).getDomain(); 
		} catch (Exception e) {
			userKey = userPrefs.getAccount()+"@"+((MainApplication) this.getApplication()).getDomain();
		}
	}

	final void doSearch() {
		new SearchPersonTask(this).execute();
	}

	public void clearText(View view) {
		keywordInput.setText("");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_person);
		context = this;

		loadUserKey();
		keywordInput = (EditText) findViewById(R.id.search_keyword);
		// Null when the intent has no such extra; no search starts here, so the list stays empty
		// until search() runs.
		searchKeyword = getIntent().getStringExtra("searchKeyword");
		listView = (ListView)findViewById(R.id.list);

		// A transparent selector hides the default row highlight.
		listView.setSelector(new ColorDrawable(0)); 
		persons = new ArrayList();
		personAdapter = new PersonAdapter(this, persons);
		listView.setAdapter(personAdapter);
        listView.setOnItemClickListener(new SearchResultClickListener(this));
    }
	
	public void search(View view) {
		// Trimmed so leading or trailing spaces don't change the query.
		searchKeyword = keywordInput.getText().toString().trim();
		doSearch();
	}
}
