/*
 * Keeps a local SQLite cache for the chat client: message tables named from a caller-supplied key,
 * plus tables for recent conversations (recent_table), contacts (contact_table), people
 * (eim_person), groups (eim_group), bubble news and a news counter (eim_news). Each method that
 * opens the database holds ImDatabaseHelper.LOCK for the whole open, create-if-missing, query and
 * close sequence, so calls from different threads run one at a time. Every table is created on
 * first touch, so no call order is needed. Message content, bubble-news content and one
 * recent_table column are stored Base64-encoded and decoded on read. Most methods use the shared
 * helper from getInstance; those taking dbName build a helper for that name instead, and
 * getGroupMembers joins the remote group and directory services with the local eim_person table.
 */
package com.talvefen.simple.activity.storage;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.com.fenvavex.polabear.im.napi.NGroup;
import cn.com.fenvavex.polabear.im.napi.NGroupMember;
import cn.com.fenvavex.polabear.im.napi.NPerson;

import com.talvefen.simple.activity.napi.HessionFactoryService;
import com.talvefen.simple.util.PinyinConverter;
import com.talvefen.simple.entity.BubbleNews;
import com.talvefen.simple.entity.ConversationEntity;
import com.talvefen.simple.entity.HistoryChatEntity;
import com.talvefen.simple.entity.IMMessage;
import com.talvefen.simple.entity.NewsEntity;
import com.talvefen.simple.entity.User;

import org.apache.commons.codec.binary.Base64;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

/**
 * 本地消息缓存类
 *
 */
public class LocalDataDao {
	/**
	 * Loads one person by exact name from eim_person. With no matching row it still returns a new,
	 * empty NPerson rather than null, so a miss cannot be told from the result alone;
	 * hasPersonRecord answers that. If names repeat, only the first matching row is read.
	 */
	public static NPerson getPerson(Context context, String name) {
		NPerson person = new NPerson();
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			// CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so adding a column to
			// this list does not change databases created earlier; the same column list is
			// repeated in every eim_person method and must stay identical across them.
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			Cursor cursor = db.rawQuery("select * from eim_person where name =?", new String[] { String.valueOf(name) });
			if (cursor.moveToFirst()) {
				// Columns are looked up by name, so the reads do not depend on column order;
				// subname, ver and sort are stored but not copied into the NPerson.
				person.setName(cursor.getString(cursor.getColumnIndex("name")));
				person.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
				person.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
				person.setEmail(cursor.getString(cursor.getColumnIndex("email")));
				person.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
				person.setHeart(cursor.getString(cursor.getColumnIndex("heart")));
				person.setTitle(cursor.getString(cursor.getColumnIndex("title")));
				person.setOrg(cursor.getString(cursor.getColumnIndex("org")));
				person.setNickName(cursor.getString(cursor.getColumnIndex("nickName")));
			}
			// Holding LOCK until after db.close() keeps this close from landing while another
			// method of this class still has a cursor open on the shared database.
			cursor.close();
			db.close();
			System.out.println("getOnePersonInfo-------->succeed");
			return person;
		}
	}

	/**
	 * Returns up to 10 bubble-news items, newest _id first, after skipping startIdx rows: startIdx
	 * 0 gives the 10 newest, startIdx 10 the next 10. startIdx is concatenated into the SQL as an
	 * int, so it can only carry a number.
	 */
	public static List getBubbleNewsPage(Context context, int startIdx) {
		List list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS eim_bubblenews (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgId TEXT, title TEXT, content TEXT, levelid INTEGER, time TEXT)");
				// The where _id clause keeps rows whose _id is nonzero; AUTOINCREMENT ids start at
				// 1, so every row passes.
				Cursor cursor = db.rawQuery("SELECT * from eim_bubblenews where _id order by _id desc limit "
						+ startIdx + ", 10", null);
				while (cursor.moveToNext()) {
					String msgId = cursor.getString(cursor.getColumnIndex("msgId"));
					String title = cursor.getString(cursor.getColumnIndex("title"));
					String content;
					// stored content is encoded; fall back to the raw value when decoding fails
					try {
						// saveBubbleNews writes chunked Base64 with line breaks, which
						// decodeBase64 skips. A NULL column makes getBytes throw, and the fallback
						// then returns that same null. Both directions use the platform default
						// charset.
						content = new String(Base64.decodeBase64(cursor.getString(cursor.getColumnIndex("content")).getBytes()));
					} catch (Exception ex) {
						content = cursor.getString(cursor.getColumnIndex("content"));
					}
					String time = cursor.getString(cursor.getColumnIndex("time"));
					int levelId = cursor.getInt(cursor.getColumnIndex("levelid"));
					list.add(new BubbleNews(msgId, title, content, levelId, time));
				}
				cursor.close();
				db.close();
				return list;
			} catch (IllegalStateException e) {
			}
			// Reached when the cursor or database throws IllegalStateException; the list holds
			// whatever items were added before that, possibly none.
			return list;
		}
	}

	/**
	 * Reads one page of eight messages from the given chat table.
	 */
	public static List getMsgPage(Context context, String table, int page, String otherName, String myName) {
		// page is 1-based with eight rows per page: page 1 reads offset 0, page 3 reads offset (3
		// - 1) * 8 = 16, that is rows 17 to 24. There is no ORDER BY, so row order is whatever
		// SQLite returns, and page 0 gives offset -8, which SQLite treats as 0.
		List list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				// The chat table schema is spelled out again in every message method; whichever
				// method runs first creates the table, so all of these column lists must match.
				db.execSQL("CREATE table IF NOT EXISTS " + tableName(table)
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER, content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER,isFile TEXT, state INTEGER, other1 TEXT, other2 TEXT ,other3 TEXT)");
				Cursor cursor = db.rawQuery("SELECT * from " + tableName(table) + " where _id limit " + (page - 1) * 8
						+ ", 8", null);
				while (cursor.moveToNext()) {
					// Unlike getMsgs, there is no fallback here: a NULL content column makes
					// getBytes throw NullPointerException, which the IllegalStateException handler
					// does not catch, so it leaves the method.
					String content = new String(Base64.decodeBase64(cursor.getString(cursor.getColumnIndex("content")).getBytes()));
					String fromSubJid = cursor.getString(cursor.getColumnIndex("fromSubJid"));
					String time = cursor.getString(cursor.getColumnIndex("time"));
					// Only msgType 1 is labelled with myName; any other value, for example 0 or 2,
					// is labelled with otherName.
					String name = cursor.getInt(cursor.getColumnIndex("msgType")) == 1 ? myName : otherName;
					String isFile = cursor.getString(cursor.getColumnIndex("isFile"));
					HistoryChatEntity entity = new HistoryChatEntity(name, time, content);
					entity.setType(isFile);
					entity.setJid(fromSubJid);
					// Rows with a null or empty fromSubJid are dropped, so a page can hold fewer
					// than eight entries even when more rows follow.
					if (fromSubJid != null && fromSubJid.length() > 0) {
						list.add(entity);
					}
				}
				cursor.close();
				db.close();
				return list;
			} catch (IllegalStateException e) {
			}
			return list;
		}
	}

	/**
	 * Same row mapping as getMsgPage, but over the whole table with no LIMIT, so the list grows
	 * with the conversation.
	 */
	public static List getAllMsgs(Context context, String table, String otherName, String myName) {
		List list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS " + tableName(table)
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER, content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER, isFile TEXT, state INTEGER, other1 TEXT, other2 TEXT ,other3 TEXT)");
				Cursor cursor = db.rawQuery("SELECT * from " + tableName(table), null);
				while (cursor.moveToNext()) {
					String content = new String(Base64.decodeBase64(cursor.getString(cursor.getColumnIndex("content")).getBytes()));
					String fromSubJid = cursor.getString(cursor.getColumnIndex("fromSubJid"));
					String time = cursor.getString(cursor.getColumnIndex("time"));
					// Incoming rows are shown under otherName, as in getMsgPage, so nothing closes
					// the shared database while this cursor is still being read.
					String name = cursor.getInt(cursor.getColumnIndex("msgType")) == 1 ? myName
							: otherName;
					String isFile = cursor.getString(cursor.getColumnIndex("isFile"));
					HistoryChatEntity entity = new HistoryChatEntity(name, time, content);
					entity.setType(isFile);
					entity.setJid(fromSubJid);
					// Rows without a fromSubJid are skipped here too, so the list can be shorter
					// than getMsgCount for the same table.
					if (fromSubJid != null && fromSubJid.length() > 0) {
						list.add(entity);
					}
				}
				cursor.close();
				db.close();
				System.out.println("getAllMsg-------->succeed");
				return list;
			} catch (IllegalStateException e) {
			}
			return list;
		}
	}

	/**
	 * Removes every row from recent_table but keeps the table itself; deleteRecent removes a
	 * single conversation instead.
	 */
	public static void deleteAllRecents(Context context) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS recent_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, name TEXT,fromSubJid TEXT,fromre TEXT,lastcontent TEXT,time TEXT,size INTEGER, depart TEXT , type INTEGER)");
			db.execSQL("delete from recent_table");
			db.close();
			System.out.println("deleteRecentAllEntity-------->succeed");
			return;
		}
	}

	/**
	 * Inserts unconditionally, so saving one groupId twice leaves two rows: getGroup then reads
	 * only the first, while updateGroup and deleteGroup act on all of them. hasGroup can be
	 * checked first.
	 */
	public static void saveGroup(Context context, NGroup group) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
			db.execSQL("insert into eim_group (groupId,displayName,groupType,createTime,affiche,creator,lastModifyTime)values(?,?,?,?,?,?,?)",
					new Object[] { group.getGroupId(), group.getDisplayName(), group.getGroupType(),
							group.getCreateTime(), group.getAffiche(), group.getCreator(), group.getLastModifyTime() });
			db.close();
			System.out.println("saveOneGroupInfo-------->succeed");
			return;
		}
	}

	/**
	 * Overwrites every stored field except ver on the rows with this name, and resets sort to "0".
	 */
	public static void updatePerson(Context context, NPerson person) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			PinyinConverter converter = new PinyinConverter();
			String displayName = person.getDisplayName();
			// subname is computed from displayName by PinyinConverter and is the column
			// searchPersons matches against the lowercased keyword, so it is recomputed whenever
			// displayName is written.
			String subname = converter.convertString(displayName);
			// The "where name" clause matches nothing for unknown people, so this never inserts.
			// Callers check hasPersonRecord and use savePerson for new entries.
			db.execSQL("update eim_person set displayName =?,gender =?,email=?, mobile=?, heart =?, title =?, org =?, nickName=?, subname=?, sort=? where name = ?",
					new Object[] { displayName, Integer.valueOf(person.getGender()), person.getEmail(),
							person.getMobile(), person.getHeart(), person.getTitle(), person.getOrg(), person.getNickName(), subname,
							"0", person.getName() });
			db.close();
			System.out.println("updatePersonInfo-------->succeed");
			return;
		}
	}

	/**
	 * Inserts without checking for an existing row, so a second call for the same name adds a
	 * duplicate that getPerson and hasPersonRecord cannot tell apart. ver is stored as given and
	 * sort starts at "0".
	 */
	public static void savePerson(Context context, NPerson person, String ver) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			PinyinConverter converter = new PinyinConverter();
			String displayName = person.getDisplayName();
			String subname = converter.convertString(displayName);
			db.execSQL("insert into eim_person (name,displayName,gender,email,mobile,heart,title,org,nickName,subname,ver,sort)values(?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { person.getName(), displayName, Integer.valueOf(person.getGender()), person.getEmail(),
							person.getMobile(), person.getHeart(), person.getTitle(), person.getOrg(), person.getNickName(), subname,
							ver, "0" });
			db.close();
			System.out.println("saveOnePersonInfo-------->succeed");
			return;
		}
	}

	/**
	 * Same insert as savePerson, but the row goes to the database a helper built for dbName opens,
	 * not necessarily the one getInstance opens for getPerson and the other readers.
	 */
	public static void saveMyInfo(Context context, NPerson person, String ver, String dbName) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = new ImDatabaseHelper(context, dbName).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			PinyinConverter converter = new PinyinConverter();
			String displayName = person.getDisplayName();
			String subname = converter.convertString(displayName);
			db.execSQL("insert into eim_person (name,displayName,gender,email,mobile,heart,title,org,nickName,subname,ver,sort)values(?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { person.getName(), displayName, Integer.valueOf(person.getGender()), person.getEmail(),
							person.getMobile(), person.getHeart(), person.getTitle(), person.getOrg(), person.getNickName(), subname,
							ver, "0" });
			db.close();
			System.out.println("saveMyInfo-------->succeed");
			return;
		}
	}

	public static void saveBubbleNews(Context context, BubbleNews news) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			// The second argument true chunks the output with a line break every 76 characters;
			// the readers decode with decodeBase64, which ignores those breaks. Encoding and
			// decoding both use the platform default charset.
			byte[] encoded = Base64.encodeBase64(news.getContent().getBytes(), true);
			String content = new String(encoded);
			db.execSQL("CREATE table IF NOT EXISTS eim_bubblenews (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgId TEXT, title TEXT, content TEXT, levelid INTEGER, time TEXT)");
			db.execSQL("insert into eim_bubblenews (msgId,title,content,levelid,time) values(?,?,?,?,?)",
					new Object[] { news.getMsgId(), news.getTitle(), content, Integer.valueOf(news.getLevelId()), news.getTime() });
			db.close();
			System.out.println("saveBubbleNewsMsg-------->succeed");
			return;
		}
	}

	/**
	 * Sets the state column of the stored message with a matching msgId. The table derived below
	 * must be the same one saveMsg wrote to, or the update matches no rows and changes nothing.
	 */
	public static void updateMsgState(Context context, IMMessage message) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			// Type 1 messages live in a table keyed by the fifth dash-separated field of groupId.
			// All other messages use the part of fromSubJid before "@". With fewer than five
			// fields in groupId the split throws ArrayIndexOutOfBoundsException.
			if (message.getType() != 1) {
				// For a fromSubJid such as user1@host the key is user1, giving the quoted table
				// _user1; a fromSubJid without "@" uses the whole string as the key.
				db.execSQL("CREATE table IF NOT EXISTS " + tableName(message.getFromSubJid().split("@")[0])
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER,  content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER,isFile TEXT, state INTEGER, other1 TEXT, other2 TEXT ,other3 TEXT)");
				db.execSQL("update " + tableName(message.getFromSubJid().split("@")[0]) + " set state = ? where msgId=?",
						new Object[] { Integer.valueOf(message.getState()), String.valueOf(message.getMsgId()) });
				db.close();
			} else {
				// type 1 messages are stored in a table named after the fifth part of groupId
				db.execSQL("CREATE table IF NOT EXISTS " + tableName(message.getGroupId().split("-")[4])
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER,  content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER,isFile TEXT, state INTEGER, other1 TEXT, other2 TEXT ,other3 TEXT)");
				// For a groupId a-b-c-d-e the key is e, giving table _e; the CREATE above makes
				// the update a no-op on a new table rather than an error.
				db.execSQL("update " + tableName(message.getGroupId().split("-")[4]) + " set state = ? where msgId=?",
						new Object[] { Integer.valueOf(message.getState()), String.valueOf(message.getMsgId()) });
				db.close();
			}
			return;
		}
	}

	/**
	 * Adds a recent_table row without checking for an existing fromSubJid; updateRecent changes
	 * existing rows by fromSubJid instead.
	 */
	public static void saveRecent(Context context, ConversationEntity entity) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			// The value Base64-encoded here is getTime(), not the message text.
			byte[] encoded = Base64.encodeBase64(entity.getTime().getBytes(), true);
			String content = new String(encoded);
			db.execSQL("CREATE table IF NOT EXISTS recent_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, name TEXT,fromSubJid TEXT,fromre TEXT,lastcontent TEXT,time TEXT,size INTEGER, depart TEXT , type INTEGER)");
			// Bound by position: img takes getId(), name getTitle(), fromSubJid getJid(), fromre
			// getLastMessage(), lastcontent the encoded getTime(), time getContent(), size
			// getCount(), depart getUrl() and type getState(). getRecents reads the columns back
			// in these positions, and its ORDER BY time sorts on the getContent() text.
			db.execSQL("insert into recent_table (img,name,fromSubJid,fromre,lastcontent,time,size,depart,type) values(?,?,?,?,?,?,?,?,?)",
					new Object[] { Integer.valueOf(entity.getId()), entity.getTitle(), entity.getJid(), entity.getLastMessage(), content,
							entity.getContent(), Integer.valueOf(entity.getCount()), entity.getUrl(), Integer.valueOf(entity.getState()) });
			db.close();
			System.out.println("saveRecentEntity-------->succeed");
			return;
		}
	}

	/**
	 * Appends one message row to the table named by the key. other1, other2 and other3 hold
	 * fileUrl, fileName and groupId, and isFile holds getTransType() as text; getMsgs and
	 * getNoNotifyMsgs map these back and parse isFile with Integer.parseInt.
	 */
	public static void saveMsg(Context context, String table, IMMessage message) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			byte[] encoded = Base64.encodeBase64(message.getContent().getBytes(), true);
			// Content is chunked Base64. getMsgs and getNoNotifyMsgs decode it with a fallback to
			// the raw value; getMsgPage and getAllMsgs decode it without one.
			String content = new String(encoded);
			db.execSQL("CREATE table IF NOT EXISTS " + tableName(table)
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgId TEXT, type INTEGER, content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER, isFile TEXT, state INTEGER, other1 TEXT, other2 TEXT ,other3 TEXT)");
			db.execSQL("insert into " + tableName(table)
					+ " (msgId,type,content,time,fromSubJid,nickname,msgType,isFile,state,other1,other2,other3) values(?,?,?,?,?,?,?,?,?,?,?,?)",
					new Object[] { message.getMsgId(), Integer.valueOf(message.getType()), content, message.getTime(),
							message.getFromSubJid(), message.getNickname(), Integer.valueOf(message.getMsgType()),
							String.valueOf(message.getTransType()), Integer.valueOf(message.getState()),
							message.getFileUrl(), message.getFileName(), message.getGroupId() });
			db.close();
			System.out.println("saveMsg-------->succeed");
			return;
		}
	}

	/**
	 * Renames every recent_table row with this fromSubJid and sets its img; when no row matches,
	 * nothing is created.
	 */
	public static void updateRecentName(Context context, String fromSubJid, String name, int img) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS recent_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, name TEXT,fromSubJid TEXT,fromre TEXT,lastcontent TEXT,time TEXT,size INTEGER, depart TEXT , type INTEGER)");
			db.execSQL("update recent_table set name=?, img=? where fromSubJid=?",
					new Object[] { name, Integer.valueOf(img), fromSubJid });
			db.close();
			System.out.println("updateRecentEntityName-------->succeed");
			return;
		}
	}

	/**
	 * Changes only email, mobile and heart on the eim_person rows whose name matches, in the
	 * shared database; updateMyInfoPerson writes every field into a dbName database instead.
	 */
	public static void updateMyInfo(Context context, String email, String mobile, String heart, String name) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			db.execSQL("update eim_person set email=?, mobile=?, heart =? where name = ?",
					new Object[] { email, mobile, heart, name });
			db.close();
			System.out.println("updateMyInfo-------->succeed");
			return;
		}
	}

	/**
	 * Replaces the whole contact_table of the dbName database with the entries in list. Running
	 * the delete and all inserts in one transaction makes them commit together, and SQLite writes
	 * one commit instead of one per row.
	 */
	public static void saveAllContacts(Context context, String dbName, List list) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = new ImDatabaseHelper(context, dbName).getWritableDatabase();
			db.beginTransaction();
			db.execSQL("CREATE table IF NOT EXISTS contact_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, fromSubJid TEXT,emp TEXT,depart TEXT)");
			db.execSQL("delete from contact_table");
			// The raw List is cast to List<NPerson>, so an element of another type throws
			// ClassCastException when the loop reaches it. An empty list leaves contact_table
			// empty.
			for (NPerson person : (List<NPerson>) list) {
				// The img column stores getGender() here, as in saveContact; getContacts passes
				// that value to User as img.
				db.execSQL("insert into contact_table (img,fromSubJid,emp,depart) values(?,?,?,?)",
						new Object[] { Integer.valueOf(person.getGender()), person.getName(), person.getDisplayName(),
								person.getOrg() });
			}
			// endTransaction commits only because setTransactionSuccessful ran first; without that
			// call the delete and the inserts would be rolled back together.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			System.out.println("saveAllContactEntity-------->succeed");
			return;
		}
	}

	/**
	 * Replaces eim_group in the dbName database with groups, inside one transaction as in
	 * saveAllContacts; a zero-length array leaves the table empty.
	 */
	public static void saveAllGroups(Context context, String dbName, NGroup[] groups) {
		int i = 0;
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = new ImDatabaseHelper(context, dbName).getWritableDatabase();
			db.beginTransaction();
			db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
			db.execSQL("delete from eim_group");
			int length = groups.length;
			for (; i < length; i++) {
				NGroup group = groups[i];
				db.execSQL("insert into eim_group (groupId,displayName,groupType,createTime,affiche,creator,lastModifyTime)values(?,?,?,?,?,?,?)",
						new Object[] { group.getGroupId(), group.getDisplayName(), group.getGroupType(),
								group.getCreateTime(), group.getAffiche(), group.getCreator(), group.getLastModifyTime() });
			}
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
			System.out.println("saveAllGroupInfo-------->succeed");
			return;
		}
	}

	/**
	 * Same check as hasPersonRecord, but against the dbName database and through a writable
	 * handle; it returns true when one or more rows have this exact name.
	 */
	public static boolean hasPerson(Context context, String name, String dbName) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = new ImDatabaseHelper(context, dbName).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			// String.valueOf turns a null name into the text "null", so a null argument looks up a
			// person stored with that literal name.
			Cursor cursor = db.rawQuery("select * from eim_person where name =?", new String[] { String.valueOf(name) });
			boolean exists;
			// getCount gives the number of matching rows; the cursor and database are closed on
			// both branches before the result is returned.
			if (cursor.getCount() == 0) {
				cursor.close();
				db.close();
				exists = false;
			} else {
				cursor.close();
				db.close();
				exists = true;
			}
			return exists;
		}
	}

	/**
	 * Lists all recent conversations, sorted by the time column in descending text order. Because
	 * time is TEXT, "9" sorts above "10", so values need equal width for this order to follow
	 * their numbers.
	 */
	public static List getRecents(Context context) {
		List list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS recent_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, name TEXT,fromSubJid TEXT,fromre TEXT,lastcontent TEXT,time TEXT,size INTEGER, depart TEXT , type INTEGER)");
				Cursor cursor = db.rawQuery("SELECT * from recent_table ORDER BY time DESC", null);
				while (cursor.moveToNext()) {
					int img = cursor.getInt(cursor.getColumnIndex("img"));
					String name = cursor.getString(cursor.getColumnIndex("name"));
					String fromSubJid = cursor.getString(cursor.getColumnIndex("fromSubJid"));
					String fromre = cursor.getString(cursor.getColumnIndex("fromre"));
					String lastContent;
					try {
						// lastcontent holds the Base64 of getTime() written by saveRecent and
						// updateRecent; a NULL value makes getBytes throw, and the fallback then
						// returns null.
						lastContent = new String(Base64.decodeBase64(cursor.getString(cursor.getColumnIndex("lastcontent")).getBytes()));
					} catch (Exception ex) {
						lastContent = cursor.getString(cursor.getColumnIndex("lastcontent"));
					}
					String time = cursor.getString(cursor.getColumnIndex("time"));
					int size = cursor.getInt(cursor.getColumnIndex("size"));
					String depart = cursor.getString(cursor.getColumnIndex("depart"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					// The type column goes back through setState, mirroring the getState() value
					// saveRecent stored there.
					ConversationEntity entity = new ConversationEntity(img, name, fromSubJid, fromre, lastContent, time, size, depart);
					entity.setState(type);
					list.add(entity);
				}
				cursor.close();
				db.close();
				System.out.println("getRecentEntity-------->succeed" + list.size());
				return list;
			} catch (IllegalStateException e) {
			}
			return list;
		}
	}

	/**
	 * Each call inserts another newsType 0 row with a fixed name instead of updating one.
	 * getNewsInfo reads only the first row its query returns, and updateBubbleNewsNumber sets
	 * newsNumber on all type 0 rows at once.
	 */
	public static void updateBubbleNewsCount(Context context, int number) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_news (_id INTEGER PRIMARY KEY AUTOINCREMENT,newsType INTEGER, newsName TEXT, newsNumber INTEGER)");
			db.execSQL("insert into eim_news (newsType,newsName,newsNumber) values(?,?,?)",
					new Object[] { Integer.valueOf(0), "\u7cfb\u7edf\u6d88\u606f", Integer.valueOf(number) });
			db.close();
			System.out.println("updateBubbleNews-------->succeed");
			return;
		}
	}

	/**
	 * Rewrites every column except groupId on the rows with this groupId; an unknown groupId
	 * updates nothing and inserts nothing.
	 */
	public static void updateGroup(Context context, NGroup group) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
			db.execSQL("update eim_group set displayName =?,groupType =?,createTime=?, affiche=?, creator =?, lastModifyTime =? where groupId = ?",
					new Object[] { group.getDisplayName(), group.getGroupType(), group.getCreateTime(),
							group.getAffiche(), group.getCreator(), group.getLastModifyTime(), group.getGroupId() });
			db.close();
			System.out.println("saveOneGroupInfo-------->succeed");
			return;
		}
	}

	/**
	 * Adds one contact row with no duplicate check. getContacts groups by fromSubJid, so a
	 * repeated contact shows once, and deleteContact removes all of its copies.
	 */
	public static void saveContact(Context context, NPerson person) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS contact_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, fromSubJid TEXT,emp TEXT,depart TEXT)");
			db.execSQL("insert into contact_table (img,fromSubJid,emp,depart) values(?,?,?,?)",
					new Object[] { Integer.valueOf(person.getGender()), person.getName(), person.getDisplayName(),
							person.getOrg() });
			db.close();
		}
		// This log line runs after the lock is released and calls getGender() again.
		System.out.println("saveContactEntity-------->succeed:" + person.getGender());
	}

	/**
	 * Like updatePerson, but also stores ver; rows are matched by name, and nothing is inserted
	 * when none matches.
	 */
	public static void updatePersonInfo(Context context, NPerson person, String ver) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			PinyinConverter converter = new PinyinConverter();
			String displayName = person.getDisplayName();
			String subname = converter.convertString(displayName);
			db.execSQL("update eim_person set displayName =?,gender =?,email=?, mobile=?, heart =?, title =?, org =?, nickName=?, subname=?, ver=?, sort=? where name = ?",
					new Object[] { displayName, Integer.valueOf(person.getGender()), person.getEmail(),
							person.getMobile(), person.getHeart(), person.getTitle(), person.getOrg(), person.getNickName(), subname,
							ver, "0", person.getName() });
			db.close();
			System.out.println("updatePersonInfo-------->succeed");
			return;
		}
	}

	/**
	 * Same update as updatePersonInfo, applied to the database that a helper for dbName opens
	 * instead of the shared one.
	 */
	public static void updateMyInfoPerson(Context context, NPerson person, String ver, String dbName) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = new ImDatabaseHelper(context, dbName).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			PinyinConverter converter = new PinyinConverter();
			String displayName = person.getDisplayName();
			String subname = converter.convertString(displayName);
			db.execSQL("update eim_person set displayName =?,gender =?,email=?, mobile=?, heart =?, title =?, org =?, nickName=?, subname=?, ver=?, sort=? where name = ?",
					new Object[] { displayName, Integer.valueOf(person.getGender()), person.getEmail(),
							person.getMobile(), person.getHeart(), person.getTitle(), person.getOrg(), person.getNickName(), subname,
							ver, "0", person.getName() });
			db.close();
			System.out.println("updateMyInfo-------->succeed");
			return;
		}
	}

	/**
	 * Updates the recent_table rows for the entity's jid with the same column mapping saveRecent
	 * uses: encoded getTime() into lastcontent and getContent() into time. name, fromre, depart
	 * and type keep their values, and a jid with no row updates nothing.
	 */
	public static void updateRecent(Context context, ConversationEntity entity) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			byte[] encoded = Base64.encodeBase64(entity.getTime().getBytes(), true);
			String content = new String(encoded);
			db.execSQL("CREATE table IF NOT EXISTS recent_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, name TEXT,fromSubJid TEXT,fromre TEXT,lastcontent TEXT,time TEXT,size INTEGER, depart TEXT , type INTEGER)");
			db.execSQL("update recent_table set lastcontent=?,time=?,size=?,img=? where fromSubJid=?",
					new Object[] { content, entity.getContent(), Integer.valueOf(entity.getCount()), Integer.valueOf(entity.getId()), entity.getJid() });
			db.close();
			System.out.println("updateRecentEntity-------->succeed");
			return;
		}
	}

	/**
	 * Returns true when eim_person in the shared database has one or more rows with this exact
	 * name; getGroupMembers uses it to choose between getPerson and a directory lookup.
	 */
	public static boolean hasPersonRecord(Context context, String name) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
			Cursor cursor = db.rawQuery("select * from eim_person where name =?", new String[] { String.valueOf(name) });
			boolean exists;
			if (cursor.getCount() == 0) {
				cursor.close();
				db.close();
				exists = false;
			} else {
				cursor.close();
				db.close();
				exists = true;
			}
			return exists;
		}
	}

	/**
	 * Builds one User per distinct fromSubJid. GROUP BY folds duplicate rows together, and SQLite
	 * takes the other columns from one row of each group, so which duplicate's img, emp and depart
	 * appear is not fixed. DISTINCT adds nothing after the grouping.
	 */
	public static List getContacts(Context context) {
		List list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS contact_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, fromSubJid TEXT,emp TEXT,depart TEXT)");
			Cursor cursor = db.rawQuery("SELECT distinct * from contact_table group by fromSubJid", null);
			while (cursor.moveToNext()) {
				int img = cursor.getInt(cursor.getColumnIndex("img"));
				String fromSubJid = cursor.getString(cursor.getColumnIndex("fromSubJid"));
				String emp = cursor.getString(cursor.getColumnIndex("emp"));
				String depart = cursor.getString(cursor.getColumnIndex("depart"));
				list.add(new User(img, fromSubJid, emp, depart));
			}
			cursor.close();
			db.close();
			System.out.println("getContactEntity-------->succeed");
			return list;
		}
	}

	/**
	 * Matches keyword anywhere in displayName or org, or its lowercased form anywhere in subname,
	 * and sorts results by name. By default SQLite's LIKE ignores case only for ASCII letters, and
	 * a "%" or "_" inside keyword acts as a wildcard. A null keyword throws NullPointerException
	 * at toLowerCase, which the handler does not catch.
	 */
	public static List searchPersons(Context context, String keyword) {
		ArrayList list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS eim_person (_id INTEGER PRIMARY KEY AUTOINCREMENT,name TEXT,displayName TEXT,gender INTEGER,email TEXT,mobile TEXT, heart TEXT, title TEXT, org TEXT,nickName TEXT, subname TEXT, ver TEXT , sort TEXT)");
				Cursor cursor = db.rawQuery("select * from eim_person where displayName like ? or org like ? or subname like ? order by name",
						new String[] { "%" + keyword + "%", "%" + keyword + "%", "%" + keyword.toLowerCase() + "%" });
				while (cursor.moveToNext()) {
					NPerson person = new NPerson();
					// Unlike getPerson, nickName is not copied here, so search results leave it
					// unset.
					person.setName(cursor.getString(cursor.getColumnIndex("name")));
					person.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
					person.setGender(cursor.getInt(cursor.getColumnIndex("gender")));
					person.setEmail(cursor.getString(cursor.getColumnIndex("email")));
					person.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
					person.setHeart(cursor.getString(cursor.getColumnIndex("heart")));
					person.setTitle(cursor.getString(cursor.getColumnIndex("title")));
					person.setOrg(cursor.getString(cursor.getColumnIndex("org")));
					list.add(person);
				}
				cursor.close();
				db.close();
				System.out.println("SearchNPersonInfo-------->succeed");
			} catch (IllegalStateException e) {
			}
		}
		// The list is returned even after the IllegalStateException handler ran, and then holds
		// only the people added before the failure.
		return list;
	}

	/**
	 * Sets newsNumber on every eim_news row with newsType 0, the type updateBubbleNewsCount
	 * writes; with no such row, nothing changes.
	 */
	public static void updateBubbleNewsNumber(Context context, int number) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_news (_id INTEGER PRIMARY KEY AUTOINCREMENT,newsType INTEGER, newsName TEXT, newsNumber INTEGER)");
			db.execSQL("update eim_news set newsNumber = ? where newsType = 0",
					new Object[] { Integer.valueOf(number) });
			db.close();
			System.out.println("updateBubbleNews-------->succeed");
			return;
		}
	}

	/**
	 * Reads every stored group with all of its fields. createTime and lastModifyTime go through
	 * Long.parseLong, so a NULL or non-numeric stored value throws NumberFormatException out of
	 * the method.
	 */
	public static List getAllGroups(Context context) {
		List list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
			Cursor cursor = db.rawQuery("SELECT * from eim_group ", null);
			while (cursor.moveToNext()) {
				NGroup group = new NGroup();
				group.setAffiche(cursor.getString(cursor.getColumnIndex("affiche")));
				group.setCreateTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("createTime"))));
				group.setCreator(cursor.getString(cursor.getColumnIndex("creator")));
				group.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
				group.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
				group.setGroupType(cursor.getInt(cursor.getColumnIndex("groupType")));
				group.setLastModifyTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("lastModifyTime"))));
				list.add(group);
			}
			cursor.close();
			db.close();
			System.out.println("getAllGroupInfo-------->succeed");
			return list;
		}
	}

	/**
	 * Returns the latest 100 messages of the given chat table, oldest first.
	 */
	public static List getMsgs(Context context, String table) {
		// A LinkedList makes addFirst a constant-time prepend. With _ids 1 to 150, the cursor
		// yields 150 down to 51, and prepending each row leaves the list ordered 51 to 150.
		LinkedList list = new LinkedList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS " + tableName(table)
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER,  content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER,isFile TEXT, state INTEGER , other1 TEXT, other2 TEXT ,other3 TEXT)");
				Cursor cursor = db.rawQuery("SELECT * from " + tableName(table) + " ORDER BY _id DESC LIMIT 100", null);
				while (cursor.moveToNext()) {
					String msgId = cursor.getString(cursor.getColumnIndex("msgId"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					String content;
					try {
						// Chunked Base64 from saveMsg decodes here; a NULL content column makes
						// getBytes throw, and the fallback then yields null.
						content = new String(Base64.decodeBase64(cursor.getString(cursor.getColumnIndex("content")).getBytes()));
					} catch (Exception ex) {
						content = cursor.getString(cursor.getColumnIndex("content"));
					}
					String time = cursor.getString(cursor.getColumnIndex("time"));
					String fromSubJid = cursor.getString(cursor.getColumnIndex("fromSubJid"));
					String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
					int msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
					String isFile = cursor.getString(cursor.getColumnIndex("isFile"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					String other1 = cursor.getString(cursor.getColumnIndex("other1"));
					String other2 = cursor.getString(cursor.getColumnIndex("other2"));
					String other3 = cursor.getString(cursor.getColumnIndex("other3"));
					// Integer.parseInt needs isFile to hold integer text such as "0"; a NULL or
					// any other text throws NumberFormatException, which the IllegalStateException
					// handler does not catch.
					IMMessage message = new IMMessage(type, content, time, fromSubJid, nickname, msgType, Integer.parseInt(isFile));
					message.setMsgId(msgId);
					message.setState(state);
					// other1, other2 and other3 go back to fileUrl, fileName and groupId,
					// mirroring the columns saveMsg writes.
					message.setFileUrl(other1);
					message.setFileName(other2);
					message.setGroupId(other3);
					list.addFirst(message);
				}
				cursor.close();
				db.close();
				System.out.println("getMsg-------->succeed");
				return list;
			} catch (IllegalStateException e) {
			}
			return list;
		}
	}

	/**
	 * Counts all stored bubble news; the value is read through the size alias the query gives
	 * count(*), and it stays 0 if the cursor has no row.
	 */
	public static int getBubbleNewsCount(Context context) {
		int count = 0;
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_bubblenews (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgId TEXT, title TEXT, content TEXT, levelid INTEGER, time TEXT)");
			Cursor cursor = db.rawQuery("SELECT count(*) size from eim_bubblenews", null);
			if (cursor.moveToFirst()) {
				count = cursor.getInt(cursor.getColumnIndex("size"));
			}
			cursor.close();
			db.close();
			System.out.println("getBubbleNewsNumber-------->succeed");
			return count;
		}
	}

	/**
	 * Same read as getMsgs, returning the newest 100 rows oldest first, except that rows with a
	 * null or empty fromSubJid are left out. The result can therefore hold fewer than 100 messages
	 * even when the table has more.
	 */
	public static List getNoNotifyMsgs(Context context, String table) {
		LinkedList list = new LinkedList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS " + tableName(table)
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER,  content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER,isFile TEXT, state INTEGER , other1 TEXT, other2 TEXT ,other3 TEXT)");
				Cursor cursor = db.rawQuery("SELECT * from " + tableName(table) + " ORDER BY _id DESC LIMIT 100", null);
				while (cursor.moveToNext()) {
					String msgId = cursor.getString(cursor.getColumnIndex("msgId"));
					int type = cursor.getInt(cursor.getColumnIndex("type"));
					String content;
					try {
						content = new String(Base64.decodeBase64(cursor.getString(cursor.getColumnIndex("content")).getBytes()));
					} catch (Exception ex) {
						content = cursor.getString(cursor.getColumnIndex("content"));
					}
					String time = cursor.getString(cursor.getColumnIndex("time"));
					String fromSubJid = cursor.getString(cursor.getColumnIndex("fromSubJid"));
					String nickname = cursor.getString(cursor.getColumnIndex("nickname"));
					int msgType = cursor.getInt(cursor.getColumnIndex("msgType"));
					String isFile = cursor.getString(cursor.getColumnIndex("isFile"));
					int state = cursor.getInt(cursor.getColumnIndex("state"));
					String other1 = cursor.getString(cursor.getColumnIndex("other1"));
					String other2 = cursor.getString(cursor.getColumnIndex("other2"));
					String other3 = cursor.getString(cursor.getColumnIndex("other3"));
					IMMessage message = new IMMessage(type, content, time, fromSubJid, nickname, msgType, Integer.parseInt(isFile));
					message.setMsgId(msgId);
					message.setState(state);
					message.setFileUrl(other1);
					message.setFileName(other2);
					message.setGroupId(other3);
					if (fromSubJid != null && fromSubJid.length() > 0) {
						list.addFirst(message);
					}
				}
				cursor.close();
				db.close();
				System.out.println("getNoNotifyMsg-------->succeed");
				return list;
			} catch (IllegalStateException e) {
			}
			return list;
		}
	}

	/**
	 * Returns the first row the query yields as a NewsEntity, or null when eim_news is empty, so
	 * callers must handle null.
	 */
	public static NewsEntity getNewsInfo(Context context) {
		NewsEntity news = null;
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_news (_id INTEGER PRIMARY KEY AUTOINCREMENT,newsType INTEGER, newsName TEXT, newsNumber INTEGER)");
			Cursor cursor = db.rawQuery("SELECT * from eim_news", null);
			if (cursor.moveToFirst()) {
				int newsType = cursor.getInt(cursor.getColumnIndex("newsType"));
				String newsName = cursor.getString(cursor.getColumnIndex("newsName"));
				int newsNumber = cursor.getInt(cursor.getColumnIndex("newsNumber"));
				news = new NewsEntity(newsType, newsName, newsNumber);
			}
			cursor.close();
			db.close();
			System.out.println("getNewsNumber-------->succeed");
			return news;
		}
	}

	/**
	 * Deletes every recent_table row with this fromSubJid; a null argument becomes the text "null"
	 * and matches only rows that store that text.
	 */
	public static void deleteRecent(Context context, String fromSubJid) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS recent_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, name TEXT,fromSubJid TEXT,fromre TEXT,lastcontent TEXT,time TEXT,size INTEGER, depart TEXT , type INTEGER)");
			db.execSQL("delete from recent_table where fromSubJid=?", new Object[] { String.valueOf(fromSubJid) });
			db.close();
			System.out.println("deleteRecentEntity-------->succeed");
			return;
		}
	}

	/**
	 * Deletes all contact rows for this fromSubJid, including any duplicates saveContact added.
	 */
	public static void deleteContact(Context context, String fromSubJid) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS contact_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, fromSubJid TEXT,emp TEXT,depart TEXT)");
			db.execSQL("delete from contact_table where fromSubJid=?", new Object[] { String.valueOf(fromSubJid) });
			db.close();
			System.out.println("deleteContactEntity-------->succeed");
			return;
		}
	}

	/**
	 * Returns true when one or more contact rows have this fromSubJid.
	 */
	public static boolean hasContact(Context context, String fromSubJid) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS contact_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,img INTEGER, fromSubJid TEXT,emp TEXT,depart TEXT)");
			Cursor cursor = db.rawQuery("select * from contact_table where fromSubJid =?", new String[] { String.valueOf(fromSubJid) });
			boolean exists;
			if (cursor.getCount() == 0) {
				cursor.close();
				db.close();
				exists = false;
			} else {
				cursor.close();
				db.close();
				exists = true;
			}
			return exists;
		}
	}

	/**
	 * Unlike getPerson, returns null when no row matches. With duplicate groupIds only the first
	 * row is read, and the same Long.parseLong rule as getAllGroups applies to its two time
	 * columns.
	 */
	public static NGroup getGroup(Context context, String groupId) {
		NGroup group = null;
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
			Cursor cursor = db.rawQuery("SELECT * from eim_group where groupId=?", new String[] { String.valueOf(groupId) });
			if (cursor.moveToFirst()) {
				group = new NGroup();
				group.setAffiche(cursor.getString(cursor.getColumnIndex("affiche")));
				group.setCreateTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("createTime"))));
				group.setCreator(cursor.getString(cursor.getColumnIndex("creator")));
				group.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
				group.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
				group.setGroupType(cursor.getInt(cursor.getColumnIndex("groupType")));
				group.setLastModifyTime(Long.parseLong(cursor.getString(cursor.getColumnIndex("lastModifyTime"))));
			}
			cursor.close();
			db.close();
			System.out.println("getOneGroupInfo-------->succeed");
			return group;
		}
	}

	/**
	 * Finds groups whose displayName contains keyword, sorted by groupId. Only groupId, affiche
	 * and displayName are filled, so groupType, creator and both times stay unset on the results.
	 */
	public static List searchGroups(Context context, String keyword) {
		ArrayList list = new ArrayList<>();
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
				Cursor cursor = db.rawQuery("select * from eim_group where displayName like ? order by groupId",
						new String[] { "%" + keyword + "%" });
				while (cursor.moveToNext()) {
					NGroup group = new NGroup();
					group.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
					group.setAffiche(cursor.getString(cursor.getColumnIndex("affiche")));
					group.setDisplayName(cursor.getString(cursor.getColumnIndex("displayName")));
					list.add(group);
				}
				cursor.close();
				db.close();
				System.out.println("newSearchInfo-------->succeed");
			} catch (IllegalStateException e) {
			}
		}
		return list;
	}

	/**
	 * Removes every eim_group row with this groupId, duplicates included.
	 */
	public static void deleteGroup(Context context, String groupId) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
			db.execSQL("delete from eim_group where groupId=?", new Object[] { String.valueOf(groupId) });
			db.close();
			System.out.println("deleteGroupEntity-------->succeed");
			return;
		}
	}

	/**
	 * Returns true when at least one eim_group row has this groupId, which can be checked before
	 * saveGroup to avoid adding a second row.
	 */
	public static boolean hasGroup(Context context, String groupId) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_group (_id INTEGER PRIMARY KEY AUTOINCREMENT,groupId TEXT,displayName TEXT,groupType INTEGER,createTime TEXT,affiche TEXT, creator TEXT, lastModifyTime TEXT)");
			Cursor cursor = db.rawQuery("select * from eim_group where groupId =?", new String[] { String.valueOf(groupId) });
			boolean exists;
			if (cursor.getCount() == 0) {
				cursor.close();
				db.close();
				exists = false;
			} else {
				cursor.close();
				db.close();
				exists = true;
			}
			return exists;
		}
	}

	/**
	 * Counts every row in the message table, including rows without a fromSubJid that getMsgPage
	 * and getAllMsgs skip; if IllegalStateException is thrown, the result stays 0.
	 */
	public static int getMsgCount(Context context, String table) {
		int count = 0;
		synchronized (ImDatabaseHelper.LOCK) {
			try {
				SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getReadableDatabase();
				db.execSQL("CREATE table IF NOT EXISTS " + tableName(table)
						+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER, content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER, isFile TEXT, state INTEGER, other1 TEXT, other2 TEXT ,other3 TEXT)");
				Cursor cursor = db.rawQuery("SELECT count(*) size from " + tableName(table), null);
				if (cursor.moveToFirst()) {
					count = cursor.getInt(cursor.getColumnIndex("size"));
				}
				cursor.close();
				db.close();
				System.out.println("getAllMsgNumber-------->succeed");
			} catch (IllegalStateException e) {
			}
			return count;
		}
	}

	/**
	 * Empties the message table but keeps it, so later saveMsg calls write into the same table.
	 */
	public static void deleteAllMsgs(Context context, String table) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS " + tableName(table)
					+ " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, type INTEGER, content TEXT,time TEXT,fromSubJid TEXT,nickname TEXT,msgType INTEGER,isFile TEXT, state INTEGER , other1 TEXT, other2 TEXT ,other3 TEXT)");
			db.execSQL("delete from " + tableName(table));
			db.close();
			System.out.println("deleteAllMsg-------->succeed");
			return;
		}
	}

	/**
	 * Removes every bubble-news row with this msgId, which lowers what getBubbleNewsCount returns
	 * by the same number.
	 */
	public static void deleteBubbleNews(Context context, String msgId) {
		synchronized (ImDatabaseHelper.LOCK) {
			SQLiteDatabase db = ImDatabaseHelper.getInstance(context).getWritableDatabase();
			db.execSQL("CREATE table IF NOT EXISTS eim_bubblenews (_id INTEGER PRIMARY KEY AUTOINCREMENT,msgId TEXT, title TEXT, content TEXT, levelid INTEGER, time TEXT)");
			db.execSQL("delete from eim_bubblenews where msgId=?", new Object[] { String.valueOf(msgId) });
			db.close();
			System.out.println("deleteBubbleNewsItem-------->succeed");
			return;
		}
	}

	/**
	 * Returns the group's people as NPerson objects. The member list comes from the group
	 * service; people already stored locally are read from eim_person, the others are fetched
	 * from the directory and stored (as LoadGroupMembersTask does). Calls the server, so it must
	 * run off the UI thread. A failed call gives the members gathered so far.
	 */
	public static List getGroupMembers(Context context, String groupId) {
		List list = new ArrayList<>();
		try {
			// One remote call fetches the member list. After that, each member not yet stored
			// locally costs one more directory call, so the number of server calls grows with the
			// number of unknown members.
			NGroupMember[] members = HessionFactoryService.getGroupService().getMember(HessionFactoryService.getClientkey(), groupId);
			// A null member array leaves the list empty.
			if (members != null) {
				for (NGroupMember member : members) {
					// hasPersonRecord and getPerson each take LOCK separately, and this method
					// holds no lock between the two calls.
					if (hasPersonRecord(context, member.getName())) {
						list.add(getPerson(context, member.getName()));
					} else {
						NPerson person = HessionFactoryService.getDirectoryService().getPerson(HessionFactoryService.getClientkey(), member.getName());
						if (person != null) {
							list.add(person);
							// A fresh random UUID is stored as ver for each person fetched here,
							// so each of these rows gets a different ver value.
							savePerson(context, person, UUID.randomUUID() + "");
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/**
	 * Builds a quoted SQL identifier from a table key by prefixing "_" and doubling each double
	 * quote: key user1 becomes "_user1" and a"b becomes "_a""b", so the key is read as one
	 * identifier. A null key becomes "_null" through String.valueOf.
	 */
	private static String tableName(String table) {
		return "\"_" + String.valueOf(table).replace("\"", "\"\"") + "\"";
	}
}
