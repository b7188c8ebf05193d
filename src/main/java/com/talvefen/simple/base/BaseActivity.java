/*
 * Abstract activity base that only stores itself in the public context field during onCreate, so
 * subclasses can use context once super.onCreate has run.
 */
package com.talvefen.simple.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/***
 * 简单的封装Activity的抽象类。
 * */
public abstract class BaseActivity extends Activity {

	public Context context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = this;
	}

}
