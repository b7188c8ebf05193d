package com.talvefen.simple.activity.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvefen.simple.MainApplication;
import com.talvefen.simple.logging.OcsLog;

/**
 * Opened at version 1 with empty create and upgrade hooks, so tables come from elsewhere.
 */
public class ImDatabaseHelper extends SQLiteOpenHelper {

	private static final String TAG = ImDatabaseHelper.class.getSimpleName();
	public static final Object LOCK = new Object();
	private static ImDatabaseHelper instance = null;

	public ImDatabaseHelper(Context context) {
		// The database name comes from the session; the context's application object must be a
		// MainApplication.
		super(context, ((MainApplication)context.getApplicationContext()).getSession().getString("database_name"), null, 1);
	}

	public ImDatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	/**
	 * Lazy singleton with no locking; the first caller's context is kept for the life of the
	 * process.
	 */
	public static ImDatabaseHelper getInstance(Context context) {
		if (instance == null) {
			instance = new ImDatabaseHelper(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		OcsLog.info(TAG, " IMDbConnector onCreate()");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		OcsLog.info(TAG, " IMDbConnector onUpgrade()");
	}

}
