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
	private static Context instanceApp = null;

	public ImDatabaseHelper(Context context) {
		// The database name comes from the session; the context's application object must be a
		// MainApplication.
		super(context, ((MainApplication)context.getApplicationContext()).getSession().getString("database_name"), null, 1);
	}

	public ImDatabaseHelper(Context context, String name) {
		super(context, name, null, 1);
	}

	/**
	 * Lazy singleton with no locking. It is opened again when the signed-in user's database
	 * ("database_name", written at login) or the application changed, so a new login never
	 * reads the previous user's database.
	 */
	public static ImDatabaseHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		String name = ((MainApplication) app).getSession().getString("database_name");
		if (instance == null || instanceApp != app
				|| (name == null ? instance.getDatabaseName() != null : !name.equals(instance.getDatabaseName()))) {
			instance = new ImDatabaseHelper(app);
			instanceApp = app;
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
