/*
 * Data-access class for the settings database "plconfig.db", whose tables SetConfigDbHelper
 * creates and seeds. Each method opens a database through the helper, runs one query or statement,
 * and closes it before returning. Reads return raw Lists of FastReplyEntity or IdNameEntity, and
 * the has-methods report whether any row matches.
 */
package com.talvefen.simple.activity.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.talvefen.simple.entity.FastReplyEntity;
import com.talvefen.simple.entity.IdNameEntity;

import java.util.ArrayList;
import java.util.List;

public class ConfigDao {

	private SetConfigDbHelper dbHelper = null;
	/**
	 * Holds the handle opened by the latest call; every method reassigns it before use.
	 */
	private SQLiteDatabase database = null;

	/**
	 * Only builds the helper at schema version 1; the file is not opened or created until the
	 * first method needs it.
	 */
	public ConfigDao(Context context) {
		System.out.println("InfoDbHelper-------->");
		dbHelper = new SetConfigDbHelper(context, "plconfig.db", 1);
	}

	/*
	 * 获得本地快捷回复数据
	 */
	public List getFastReplies() {

		List lstFastReplies = new ArrayList();
		database = dbHelper.getReadableDatabase();

		// Columns are looked up by name, so the SELECT * column order does not matter.
		Cursor c = database.rawQuery("SELECT * from set_fast_reply_tbl", null);

		FastReplyEntity fastReplyEntity = null;
		while (c.moveToNext()) {
			int fastId = c.getInt(c.getColumnIndex("fast_reply_id"));
			String content = c.getString(c
					.getColumnIndex("fast_reply_content"));
			fastReplyEntity = new FastReplyEntity(fastId, content);
			lstFastReplies.add(fastReplyEntity);
			System.out.println(fastReplyEntity.toString());
		}
		c.close();
		database.close();

		return lstFastReplies;
	}

	/**
	 * Removes every row with that fast_reply_id; the schema has no unique constraint on it, so
	 * duplicates all go, and no match removes nothing.
	 */
	public void deleteFastReply(int deleteId) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from set_fast_reply_tbl where fast_reply_id="
				+ deleteId);
		database.close();
	}

	/**
	 * An SQLException from the insert is logged under tag "err" and swallowed, so callers cannot
	 * tell it failed; the database is still closed afterwards.
	 */
	public void insertFastReply(FastReplyEntity fastReplyEntity) {
		database = dbHelper.getWritableDatabase();
		try {
			database.execSQL("insert into set_fast_reply_tbl (fast_reply_id,fast_reply_content) values (?,?)",
					new Object[] { fastReplyEntity.getFastReplyId(),
							fastReplyEntity.getFastReplyContent() });
		} catch (SQLException e) {
			Log.i("err", "insert failed");
		}
		database.close();
	}

	/**
	 * Makes no duplicate check; callers can test with hasIp first, since a repeated ip becomes a
	 * second row.
	 */
	public void insertIp(String ip) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("insert into set_ip_tbl (ip_content) values (?)",
				new Object[] { String.valueOf(ip) });
		database.close();
	}

	/**
	 * Each ip row becomes an IdNameEntity with id 0, while getPorts uses 1 and getDomains 2, so
	 * the first field marks the source table, not a row id.
	 */
	public List getIps() {
		List lstIps = new ArrayList();
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("SELECT * from set_ip_tbl", null);

		IdNameEntity idNameEntity = null;
		while (c.moveToNext()) {
			String ip_content = c.getString(c.getColumnIndex("ip_content"));
			idNameEntity = new IdNameEntity(0, ip_content);
			lstIps.add(idNameEntity);
		}
		c.close();
		database.close();

		return lstIps;
	}

	/**
	 * Deletes every row equal to ip; String.valueOf turns a null argument into the text "null".
	 */
	public void deleteIp(String ip) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from set_ip_tbl where ip_content=?",
				new Object[] { String.valueOf(ip) });
		database.close();
	}

	public List getPorts() {
		List lstPorts = new ArrayList();
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("SELECT * from set_port_tbl", null);

		IdNameEntity idNameEntity = null;
		while (c.moveToNext()) {
			String port_content = c.getString(c.getColumnIndex("port_content"));
			idNameEntity = new IdNameEntity(1, port_content);
			lstPorts.add(idNameEntity);
		}
		c.close();
		database.close();

		return lstPorts;
	}

	/**
	 * A cursor count of zero means absent; both paths close the cursor and the database before
	 * returning.
	 */
	public boolean hasIp(String ip) {
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from set_ip_tbl where ip_content =?",
				new String[] { String.valueOf(ip) });
		if (c.getCount() == 0) {
			c.close();
			database.close();
			return false;
		}
		c.close();
		database.close();
		return true;
	}

	public List getDomains(){
		List lstDomains = new ArrayList();
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("SELECT * from set_domain_tbl", null);

		IdNameEntity idNameEntity = null;
		while (c.moveToNext()) {
			String domain_content = c.getString(c.getColumnIndex("domain_content"));
			idNameEntity = new IdNameEntity(2, domain_content);
			lstDomains.add(idNameEntity);
		}
		c.close();
		database.close();

		return lstDomains;
	}

	public void insertPort(String port) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("insert into set_port_tbl (port_content) values (?)",
				new Object[] { String.valueOf(port) });
		database.close();
	}

	/**
	 * Methods already close their own handles, so this mainly releases the helper.
	 */
	public void close() {
		if (database != null)
			database.close();
		if (dbHelper != null)
			dbHelper.close();
	}

	public void deletePort(String port) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from set_port_tbl where port_content=?",
				new Object[] { String.valueOf(port) });
		database.close();
	}

	public boolean hasPort(String port) {
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from set_port_tbl where port_content =?",
				new String[] { String.valueOf(port) });
		if (c.getCount() == 0) {
			c.close();
			database.close();
			return false;
		}
		c.close();
		database.close();
		return true;
	}

	/**
	 * Inserts with no duplicate check, like insertIp and insertPort; hasDomain lets callers test
	 * first.
	 */
	public void insertDomain(String domain) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("insert into set_domain_tbl (domain_content) values (?)",
				new Object[] { String.valueOf(domain) });
		database.close();
	}

	public void deleteDomain(String domain) {
		database = dbHelper.getWritableDatabase();
		database.execSQL("delete from set_domain_tbl where domain_content=?",
				new Object[] { String.valueOf(domain) });
		database.close();
	}

	public boolean hasDomain(String domain) {
		database = dbHelper.getReadableDatabase();
		Cursor c = database.rawQuery("select * from set_domain_tbl where domain_content =?",
				new String[] { String.valueOf(domain) });
		if (c.getCount() == 0) {
			c.close();
			database.close();
			return false;
		}
		c.close();
		database.close();
		return true;
	}
}
