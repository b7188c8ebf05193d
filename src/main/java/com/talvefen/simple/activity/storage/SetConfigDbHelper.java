/*
 * Schema helper for the settings database that ConfigDao uses. On first creation it builds the ip,
 * port, domain and quick-reply tables and seeds them: one row each with AppConfig's host, port and
 * domain, plus four fixed quick replies with ids 111111 to 444444.
 */
package com.talvefen.simple.activity.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.talvefen.simple.util.AppConfig;

public class SetConfigDbHelper extends SQLiteOpenHelper {

	public SetConfigDbHelper(Context context, String name, int version) {
		super(context, name, null, version);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// onCreate runs only when the file has no schema yet, so the unconditional default inserts
		// below are seeded once.
		db.execSQL("CREATE table IF NOT EXISTS set_ip_tbl "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT," + "ip_content TEXT)");
		// 默认的IP
		db.execSQL("insert into set_ip_tbl (ip_content) values ('" + AppConfig.host + "')");
		
		db.execSQL("CREATE table IF NOT EXISTS set_port_tbl "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "port_content TEXT)");
		// 默认的port值
		db.execSQL("insert into set_port_tbl (port_content) values ('" + AppConfig.port + "')");
		
		db.execSQL("CREATE table IF NOT EXISTS set_domain_tbl "
				+ "(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "domain_content TEXT)");
		// 默认的域名
		db.execSQL("insert into set_domain_tbl (domain_content) values ('" + AppConfig.domain + "')");

		
		db.execSQL("CREATE table IF NOT EXISTS set_fast_reply_tbl " +
				"(_id INTEGER PRIMARY KEY AUTOINCREMENT," +
				"fast_reply_id INTEGER, " +
				"fast_reply_content TEXT)");
		// 默认的快捷回复值
		db.execSQL("insert into set_fast_reply_tbl (fast_reply_id,fast_reply_content) values (111111,'今天天气真不错')");
		db.execSQL("insert into set_fast_reply_tbl (fast_reply_id,fast_reply_content) values (222222,'走自己的路，让别人说去吧')");
		db.execSQL("insert into set_fast_reply_tbl (fast_reply_id,fast_reply_content) values (333333,'你要相信没有到不了的明天！')");
		db.execSQL("insert into set_fast_reply_tbl (fast_reply_id,fast_reply_content) values (444444,'谢谢')");

	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Runs only when the version given to the constructor is higher than the stored one;
		// ConfigDao passes 1.
		db.execSQL("drop table set_fast_reply_tbl");
	}

}
