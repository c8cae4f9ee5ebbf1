/*
 * Stores subscription items in a local SQLite table and maps them to and from SubscriptionItem
 * objects; the same database file also creates chat message and chat friend tables. Callers get
 * one shared helper through getInstance. Each public method borrows a database from getDatabase
 * and returns it through closeDatabase, and a ConditionVariable lets only one caller hold it at a
 * time. Rows are keyed by a unique hash and carry a local flag that separates rows synced from a
 * server list (local = 0) from rows added on the device (local = 1). A status of 1 marks a server
 * row as soft-deleted, and every read except getDeletedSubscriptionItems and getAllHashList skips
 * such rows.
 */
package com.jalsaria.yc.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.ConditionVariable;
import android.text.TextUtils;

import com.jalsaria.sdk.data.Ad;
import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.data.SubscriptionItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SubscriptionDatabaseOpenHelper extends SQLiteOpenHelper {

	/**
	 * Process-wide singleton, created lazily under the class lock in getInstance.
	 */
	private static SubscriptionDatabaseOpenHelper helper = null;
	private static final String DATABASE_NAME = "jalsaria.db";
	private static final int DATABASE_VERSION = 2;
	private static final String SUBSCRIPTION_TABLE = "subscription";
	/**
	 * Starts open, so the first getDatabase call passes block() at once; closed while a caller
	 * holds the database and reopened by closeDatabase.
	 */
	private ConditionVariable lock = new ConditionVariable(true);
	/**
	 * Stays true until a writable database has been obtained once, so the first successful open
	 * always runs createTable, whatever forWrite was.
	 */
	private boolean firstOpen = true;

	/**
	 * Column order here matches the Field declaration order, and fromCursor reads columns by
	 * position in that order.
	 */
	private static String subscription = "CREATE TABLE IF NOT EXISTS "
			+ SUBSCRIPTION_TABLE + "("
			+ Field.Id.getValue() + " INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ Field.QueryId.getValue() + " VARCHAR, "
			+ Field.Query.getValue() + " VARCHAR, "
			+ Field.Hash.getValue() + " VARCHAR UNIQUE, "
			+ Field.Title.getValue() + " VARCHAR, "
			+ Field.SubTitles.getValue() + " VARCHAR, "
			+ Field.Image.getValue() + " VARCHAR, "
			+ Field.UpdatedTime.getValue() + " LONG DEFAULT 0, "
			+ Field.Status.getValue() + " INT DEFAULT 0, "
			+ Field.Unread.getValue() + " INT DEFAULT 0, "
			+ Field.AllowRemove.getValue() + " INT DEFAULT 1, "
			+ Field.FallbackUrl.getValue() + " VARCHAR, "
			+ Field.ClickAction.getValue() + " VARCHAR, "
			+ Field.IOSQuery.getValue() + " VARCHAR, "
			+ Field.IsLocal.getValue() + " INT DEFAULT 0, "
			+ Field.LastAccessTime.getValue() + " LONG DEFAULT 0, "
			+ Field.ListingType.getValue() + " VARCHAR, "
			+ Field.EXTRA.getValue() + " VARCHAR, "
			+ Field.SORT.getValue() + " INT DEFAULT 0, "
			+ Field.TYPE.getValue() + " VARCHAR, "
			+ Field.CONFIG.getValue() + " VARCHAR, "
			+ Field.LOCAL_SORT.getValue() + " INT DEFAULT 0, "
			+ Field.BAK1.getValue() + " VARCHAR, "
			+ Field.BAK2.getValue() + " VARCHAR, "
			+ Field.BAK3.getValue() + " VARCHAR "
			+ ") ";

	enum Field {
		Id("id"), QueryId("queryId"), Query("query"), Hash("hash"), Title("title"), SubTitles(
				"subTitles"), Image("image"), UpdatedTime("updatedTime"), Status(
				"status"), Unread("unread"), AllowRemove("allowRemove"), FallbackUrl(
				"fallbackUrl"), ClickAction("clickAction"), IOSQuery("iosQuery"), IsLocal(
				"local"), LastAccessTime("lastAccessTime"), ListingType(
				"listingType"),EXTRA("extra"),SORT("sort"),TYPE("type"),
				CONFIG("config"),LOCAL_SORT("local_sort"),
				/**
				 * getSelectFields lists columns in this declaration order, so inserting a constant
				 * before CONFIG or LOCAL_SORT shifts every index that fromCursor reads after it.
				 */
				BAK1("bak1"),BAK2("bak2"),BAK3("bak3");// 预留字段


		private String value;

		public final String getValue() {
			return value;
		}

		private Field(String value) {
			this.value = value;
		}
	}

	/**
	 * Created together with the subscription table by createTable; no method in this class reads
	 * or writes it.
	 */
	private static String chatMessage = "CREATE TABLE IF NOT EXISTS chat_message"
			+ "(id INTEGER primary key AUTOINCREMENT, "
			+ "guid varchar UNIQUE not null, "
			+ "type varchar not null, "
			+ "fromId varchar, "
			+ "toId varchar, "
			+ "timestamp long, "
			+ "content varchar, "
			+ "status int, "
			+ "read int, "
			+ "object varchar)";

	private static String chatFriends = "CREATE TABLE IF NOT EXISTS chat_friends"
			+ "(receiverId varchar primary key not null, "
			+ "jalsariaUsrId varchar,"
			+ "type varchar, "
			+ "pushSetting varchar, "
			+ "lastChatTime long, "
			+ "settings varchar, "
			+ "expireTime long)";


	public static synchronized SubscriptionDatabaseOpenHelper getInstance(Context context) {
		if (null == helper) {
			helper = new SubscriptionDatabaseOpenHelper(context);
		}
		return helper;
	}

	private SubscriptionDatabaseOpenHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTable(db);
	}

	/**
	 * All three statements use IF NOT EXISTS, so this can run on every first open without touching
	 * existing tables or data.
	 */
	private static void createTable(SQLiteDatabase db){
		db.execSQL(subscription);
		db.execSQL(chatMessage);
		db.execSQL(chatFriends);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 只在DATABASE_VERSION 变化时调这个方法

		// 从 1 到 2 支持自动增加字段
		if(1 != oldVersion || 2 != newVersion){
			// 升级前 和 升级后 不同。直接删
			db.execSQL("DROP TABLE " + SUBSCRIPTION_TABLE);
			createTable(db);
		}else{
		    // The six column additions run in one transaction: if any ALTER throws, the method
		    // returns before setTransactionSuccessful and the finally block rolls all of them
		    // back.
		    try {
                db.beginTransaction();
                // The column name here is the enum constant name, such as TYPE, not getValue();
                // SQLite compares identifiers without regard to case, so it refers to the same
                // column the create statement names.
                db.execSQL("ALTER TABLE " + SUBSCRIPTION_TABLE + " ADD COLUMN " + Field.TYPE + " VARCHAR");
                db.execSQL("ALTER TABLE " + SUBSCRIPTION_TABLE + " ADD COLUMN " + Field.CONFIG + " VARCHAR");
                db.execSQL("ALTER TABLE " + SUBSCRIPTION_TABLE + " ADD COLUMN " + Field.LOCAL_SORT + " INT DEFAULT 0 ");
                db.execSQL("ALTER TABLE " + SUBSCRIPTION_TABLE + " ADD COLUMN " + Field.BAK1 + " VARCHAR");
                db.execSQL("ALTER TABLE " + SUBSCRIPTION_TABLE + " ADD COLUMN " + Field.BAK2 + " VARCHAR");
                db.execSQL("ALTER TABLE " + SUBSCRIPTION_TABLE + " ADD COLUMN " + Field.BAK3 + " VARCHAR");
                db.setTransactionSuccessful();
            }catch (Exception e){
                return;
            }finally {
                db.endTransaction();
            }
		}
	}

	/**
	 * Every call must be paired with closeDatabase, even when it returns null; otherwise the
	 * ConditionVariable stays closed and the next caller waits in block() forever. The same thread
	 * must also not call it again before closing, which is why helpers such as updateSingleItem
	 * take the database as a parameter.
	 */
	public SQLiteDatabase getDatabase(boolean forWrite) {
		SQLiteDatabase db = null;
		synchronized (lock) {

			lock.block();
			// Closing right after passing block() makes the next caller wait until closeDatabase
			// reopens it.
			lock.close();

			if (firstOpen) {
				// first open: make sure all tables exist
				db = getWritableDatabase();
				// If no database is returned, firstOpen stays true and the table check is retried
				// on the next call.
				if (null != db) {
					firstOpen = false;
					createTable(db);
				}
			} else {

				if (forWrite) {
					db = getWritableDatabase();
				} else {
					db = getReadableDatabase();
				}
			}

		}
		return db;
	}

	public void closeDatabase(SQLiteDatabase db) {
		synchronized (lock) {
			if (null != db) {
				// The database object is closed after every use; the next getDatabase call reopens
				// it through SQLiteOpenHelper.
				db.close();
			}
			// Reopened even when db is null, so a failed getDatabase does not leave later callers
			// blocked.
			lock.open();
		}
	}

	public static String getCallFunctionName() {

		StackTraceElement[] ste = Thread.currentThread().getStackTrace();

		// Reads a fixed depth of the current thread's stack and throws
		// ArrayIndexOutOfBoundsException if the stack has fewer than five frames.
		return ste[4].getMethodName();
	}

	/**
	 * Merges a server list into the table: known hashes are updated, new ones are inserted as
	 * unread, and server rows missing from the list are deleted. For example, with stored hashes
	 * a, b and c (all local = 0) and items a and d, a is updated, d is inserted and b and c are
	 * deleted.
	 */
	public void refreshLocalSubscription(List<SubscriptionItem> items) {

		SQLiteDatabase db = null;
		// Fetched before getDatabase because getAllHashList opens and closes its own database, and
		// doing so while holding the lock would block.
		List<String> usableHash = getAllHashList();

		try {
			db = getDatabase(true);
			StringBuffer sb = new StringBuffer();
			for (SubscriptionItem item : items) {
				if (null != item) {
					// Marks each incoming item as a server row, so the insert below stores local =
					// 0 and the delete later treats it like the rest of the list.
					item.setLocal(false);
					if (usableHash.contains(item.getHash())) {
						updateSingleItem(db, item);
					} else {
						// just add
						item.setUnread(true); // set unread true.
						db.insertOrThrow(SUBSCRIPTION_TABLE, null,
								getContentValuesFrom(item));
					}
					// collect hashes to keep
					sb.append(",");
					// Each hash is escaped and quoted for the NOT IN list; a null hash becomes the
					// text null via String.valueOf.
					sb.append(DatabaseUtils.sqlEscapeString(String.valueOf(item.getHash())));
				}
			}
			// An empty or all-null list adds nothing to the buffer, so no delete runs and the
			// stored server rows are kept.
			if (sb.length() > 0) {
				// Rows added on the device (local = 1) are never removed here, even when their
				// hash is absent from the list.
				db.execSQL("DELETE FROM " + SUBSCRIPTION_TABLE + " WHERE "
						+ Field.Hash.getValue() + " NOT IN ("
						+ sb.substring(1) + ") AND "
						+ Field.IsLocal.getValue() + " = 0");
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Marks the row as read and records the access time; lastAccessTime is the second ORDER BY key
	 * in getValidSubscriptions, so recently opened rows move up.
	 */
	public void accessSubscription(SubscriptionItem item, long timestamp) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(true);
			db.execSQL("update " + SUBSCRIPTION_TABLE + " set "
					+ Field.Unread.getValue() + " = " + 0 + ", "
					+ Field.LastAccessTime.getValue() + " = "
					+ timestamp + " where " + Field.Hash.getValue() + " = ?",
					new Object[] { item.getHash() });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Unlike the other write paths, this also stores local_sort, which getContentValuesFrom leaves
	 * out; if no row has the item's hash, nothing is written.
	 */
	public void updateLocalSubscription(SubscriptionItem item) {
		SQLiteDatabase db = null;
		if (null == item) {
			return;
		}
		try {
			db = getDatabase(true);

            ContentValues cv = getContentValuesFrom(item);
            cv.put(Field.LOCAL_SORT.getValue(), item.getLocal_sort());
            db.update(SUBSCRIPTION_TABLE, cv, Field.Hash.getValue() + " = ?", new String[] { item.getHash() });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}

	}

	public void updateSubscriptionList(List<SubscriptionItem> items) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(true);
			for (SubscriptionItem updateItem : items) {
				updateSingleItem(db, updateItem);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Rewrites display fields of the row with the item's hash and forces local to 0. Query,
	 * queryId, iosQuery, listingType, status, lastAccessTime and local_sort keep their stored
	 * values.
	 */
	private static void updateSingleItem(SQLiteDatabase db,
			SubscriptionItem item) {
		if (null == db || null == item)
			return;

		db.execSQL("update " + SUBSCRIPTION_TABLE + " set "
				+ Field.Title.getValue() + " = ?"

				+ ", " + Field.SubTitles.getValue() + " = ?"
				+ ", " + Field.Image.getValue() + " = ?"

				// mark unread if the incoming item is newer
				+ ", " + Field.Unread.getValue() + " = (case when "
				+ Field.UpdatedTime.getValue() + " < "
				+ item.getUpdatedTime() + " then " + 1 + " else "
				+ Field.Unread.getValue() + " end), "
				+ Field.UpdatedTime.getValue() + " = "
				+ item.getUpdatedTime() + ", "
				+ Field.AllowRemove.getValue() + " = "
				+ (item.isAllowRemove() ? 1 : 0) + ", "
				+ Field.FallbackUrl.getValue() + " = ?"
				+ ", " + Field.ClickAction.getValue() + " = ?"
				+ ", "
				+ Field.IsLocal.getValue() + " = 0, "

				+Field.EXTRA.getValue() + " = ?"
				+ ", "+ Field.SORT.getValue() + " = "+ item.getSort()
				+ ", " + Field.TYPE.getValue() + " = ?"
				+ ", " + Field.CONFIG.getValue() + " = ?"
				+ " where "
				+ Field.Hash.getValue() + " = ? ",
				new Object[] {
						item.getTitle(),
						IOUtil.obj2Json(item.getSubTitles()),
						listToString(item.getImages()),
						item.getFallbackUrl(),
						IOUtil.obj2Json(item.getClickAction()),
						IOUtil.obj2Json(item.getExtra()),
						item.getType(),
						IOUtil.obj2Json(item.getConfig()),
						item.getHash() });
	}

	// update subtitles and updatedTime only
	private void updateLocalRecord(SQLiteDatabase db, SubscriptionItem item) {
		// Leaves unread, status and the other columns untouched, and a missing hash updates no
		// row.
		if (null == db || null == item)
			return;

		String SQL = "UPDATE "
				+ SUBSCRIPTION_TABLE
				+ " SET "
				+ Field.SubTitles.getValue()
				+ " = ?"
				+ ", "
				+ Field.UpdatedTime.getValue()
				+ " = "
				+ (item.getUpdatedTime())
				+ " where "
				+ Field.Hash.getValue() + " = ?";
		try {
			// Failures of this statement are swallowed here, so the calling update methods never
			// see them.
			db.execSQL(SQL, new Object[] {
					IOUtil.obj2Json(item.getSubTitles()), item.getHash() });
		}catch (Exception ex){
		}
	}

	/***
	 * Quotes the value for SQL, or returns null for a null value.
	 */
	private static String getSqlStr(String str) {
		if (null == str)
			return null;
		else
			return "'" + str + "'";
	}

	/**
	 * Returns true only when a new row was inserted. For an existing hash, only lastAccessTime is
	 * changed; an error also returns false.
	 */
	public boolean insertSubscription(SubscriptionItem item) {
		SQLiteDatabase db = null;

		// A null item or an empty hash returns before the database is borrowed, so no lock is
		// taken.
		if (null == item || TextUtils.isEmpty(item.getHash())) {
			return false;
		}

		boolean isNewInsert = true;
		try {
			db = getDatabase(true);

			Cursor c = db.rawQuery("SELECT " + Field.Hash.getValue()
					+ " FROM " + SUBSCRIPTION_TABLE + " WHERE "
					+ Field.Hash.getValue() + " = ?",
					new String[] { item.getHash() });
			// The cursor is closed on both branches before the write it guards.
			if (c.getCount() == 0) {
				c.close();
				db.insertOrThrow(SUBSCRIPTION_TABLE, null,
						getContentValuesFrom(item));
			} else {
				c.close();
				db.execSQL("UPDATE " + SUBSCRIPTION_TABLE + " SET "
						+ Field.LastAccessTime.getValue() + " = "
						+ (item.getLastAccessTime()) + " WHERE "
						+ Field.Hash.getValue() + " = ?",
						new Object[] { item.getHash() });
				isNewInsert = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			isNewInsert = false;
		} finally {
			closeDatabase(db);
		}
		return isNewInsert;
	}

	/**
	 * Builds the full insert row. The item's id goes into the queryId column, and the id column is
	 * left to AUTOINCREMENT. local_sort and the bak columns are not set, so an insert gives them
	 * their defaults.
	 */
	private static ContentValues getContentValuesFrom(SubscriptionItem item) {
		ContentValues values = new ContentValues();
		values.put(Field.QueryId.getValue(), item.getId());
		values.put(Field.Hash.getValue(), item.getHash());
		values.put(Field.Query.getValue(), item.getQuery());
		values.put(Field.Title.getValue(), item.getTitle());
		values.put(Field.SubTitles.getValue(), IOUtil.obj2Json(item.getSubTitles()));
		values.put(Field.Image.getValue(), listToString(item.getImages()));
		values.put(Field.UpdatedTime.getValue(), item.getUpdatedTime());
		values.put(Field.Status.getValue(), item.getStatus());
		values.put(Field.Unread.getValue(), item.isUnread() ? 1 : 0);
		values.put(Field.AllowRemove.getValue(), item.isAllowRemove() ? 1 : 0);
		values.put(Field.FallbackUrl.getValue(), item.getFallbackUrl());
		values.put(Field.ClickAction.getValue(),
				IOUtil.obj2Json(item.getClickAction()));
		values.put(Field.IOSQuery.getValue(), item.getIosQuery());
		values.put(Field.IsLocal.getValue(), item.isLocal() ? 1 : 0);
		values.put(Field.LastAccessTime.getValue(), item.getLastAccessTime());
		values.put(Field.ListingType.getValue(), item.getListingType());
		values.put(Field.EXTRA.getValue(),IOUtil.obj2Json(item.getExtra()));
		values.put(Field.SORT.getValue(),item.getSort());

        values.put(Field.TYPE.getValue(), item.getType());
        values.put(Field.CONFIG.getValue(), IOUtil.obj2Json(item.getConfig()));

		return values;
	}

	/**
	 * Removes a row in one of two ways based on its local flag: server rows are only marked with
	 * status 1, so getDeletedSubscriptionItems can still return them, and device rows are deleted
	 * outright.
	 */
	public void deleteSubscription(SubscriptionItem item) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(true);
			db.execSQL("UPDATE " + SUBSCRIPTION_TABLE + " SET "
					+ Field.Status.getValue() + " = 1 WHERE "
					+ Field.IsLocal.getValue() + " = 0 AND "
					+ Field.Hash.getValue() + " = ?",
					new String[] { item.getHash() });
			db.execSQL("DELETE FROM " + SUBSCRIPTION_TABLE + " WHERE "
					+ Field.IsLocal.getValue() + " = 1 AND "
					+ Field.Hash.getValue() + " = ?",
					new String[] { item.getHash() });

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Hard-deletes every listed hash regardless of status or local flag. A null element throws
	 * while the IN list is being built, so nothing is deleted and the error is only logged.
	 */
	public void deleteSubscriptionForced(List<SubscriptionItem> items) {
		if (null == items || 0 == items.size()) {
			return;
		}
		SQLiteDatabase db = null;
		try {
			db = getDatabase(true);
			String hash = "";

			for (SubscriptionItem item : items) {
				hash += "," + DatabaseUtils.sqlEscapeString(String.valueOf(item.getHash()));
			}
			if (hash.length() > 0) {
				hash = hash.substring(1);
			}
			db.execSQL("DELETE FROM " + SUBSCRIPTION_TABLE + " WHERE "
					+ Field.Hash.getValue() + " IN (" + hash + ")");

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	/**
	 * Returns device-added rows that are not soft-deleted; errors give an empty list.
	 */
	public List<SubscriptionItem> getLocalAddSubscriptionItems() {
		List<SubscriptionItem> result = new ArrayList<SubscriptionItem>();
		SQLiteDatabase db = null;
		try {
			db = getDatabase(false);
			Cursor c = db.rawQuery("SELECT " + getSelectFields() + " FROM "
					+ SUBSCRIPTION_TABLE + " WHERE "
					+ Field.Status.getValue() + " =  0 and "
					+ Field.IsLocal.getValue() + " = 1", null);

			while (c.moveToNext()) {
				result.add(fromCursor(c));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
		return result;
	}

	/**
	 * Returns the soft-deleted server rows left by deleteSubscription.
	 */
	public List<SubscriptionItem> getDeletedSubscriptionItems() {
		List<SubscriptionItem> result = new ArrayList<SubscriptionItem>();
		SQLiteDatabase db = null;
		try {
			db = getDatabase(false);
			Cursor c = db.rawQuery("SELECT " + getSelectFields() + " FROM "
					+ SUBSCRIPTION_TABLE + " WHERE "
					+ Field.Status.getValue() + " = 1", null);

			while (c.moveToNext()) {
				result.add(fromCursor(c));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
		return result;
	}

	/**
	 * Produces "id, queryId, query, …, bak3": each name is prefixed by a comma and space, and
	 * substring(2) drops the first pair.
	 */
	private static String getSelectFields() {
		StringBuffer buffer = new StringBuffer();
		for (Field field : Field.values()) {
			buffer.append(", ").append(field.getValue());
		}
		return buffer.substring(2);
	}

	/**
	 * Includes soft-deleted rows, so refreshLocalSubscription updates them in place instead of
	 * inserting a duplicate hash.
	 */
	private List<String> getAllHashList() {
		List<String> hashList = new ArrayList<String>();
		SQLiteDatabase db = null;
		try {
			db = getDatabase(false);
			Cursor c = db.rawQuery(
					"SELECT DISTINCT hash from " + SUBSCRIPTION_TABLE, null);
			while (c.moveToNext()) {
				hashList.add(c.getString(0));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
		return hashList;
	}

	public SubscriptionItem findSubscriptionByHash(String hash) {
		SQLiteDatabase db = null;
		SubscriptionItem item = null;
		try {
			db = getDatabase(false);
			// Field.Hash is concatenated without getValue(), giving the constant name; SQLite
			// matches it to the hash column without regard to case. Soft-deleted rows are not
			// returned, and null is returned when nothing matches.
			Cursor c = db.rawQuery("SELECT " + getSelectFields() + " FROM "
					+ SUBSCRIPTION_TABLE + " WHERE "
					+ Field.Status.getValue() + " = 0 and " + Field.Hash
					+ " = ?" + " limit 1", new String[] { hash });
			if (c.moveToNext()) {
				item = fromCursor(c);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
		return item;
	}

	/**
	 * Orders rows by local_sort descending, then lastAccessTime descending, then priority
	 * ascending, then updatedTime descending. Priority maps sort 0 to 1000, so a row with sort 3
	 * comes before an unsorted one when the earlier keys tie. A maxCount of zero or less adds no
	 * LIMIT.
	 */
	public List<SubscriptionItem> getValidSubscriptions(int maxCount) {
		List<SubscriptionItem> result = new ArrayList<SubscriptionItem>();
		SQLiteDatabase db = null;
		try {
			db = getDatabase(false);
			// The extra priority column is appended after all Field columns, so it does not
			// disturb the indexes fromCursor reads.
			Cursor c = db.rawQuery("SELECT " + getSelectFields() + " ,  (case "
					+Field.SORT.getValue()+" when 0 then 1000 else "+Field.SORT.getValue()
					+" end) as priority "
					+ " FROM "
					+ SUBSCRIPTION_TABLE + " WHERE "
					+ Field.Status.getValue() + " = 0 ORDER BY "
					+ Field.LOCAL_SORT.getValue()+" desc,"
					+ Field.LastAccessTime.getValue()
					+ " DESC,priority," + Field.UpdatedTime.getValue() + " DESC"

					+ (maxCount > 0 ? " LIMIT " + maxCount : ""), null);

			while (c.moveToNext()) {
				result.add(fromCursor(c));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
		return result;
	}

	/**
	 * Joins non-null entries with commas, for example [a, null, b] gives "a,b". A null list, an
	 * empty list or a list of only nulls gives null. An entry that contains a comma comes back as
	 * several entries when fromCursor splits the string.
	 */
	private static String listToString(List<String> items) {
		if (null == items) {
			return null;
		} else {
			StringBuffer buffer = new StringBuffer();
			for (String item : items) {
				if (null != item) {
					buffer.append(",");
					buffer.append(item);
				}
			}
			return buffer.length() > 0 ? buffer.substring(1) : null;
		}
	}

	/**
	 * Reads columns by position in Field order and so needs a cursor selected with
	 * getSelectFields. Column 0 (the row id) becomes the item's id and column 1 its queryId; the
	 * bak columns are not read.
	 */
	public static SubscriptionItem fromCursor(Cursor cursor) {
		SubscriptionItem item = new SubscriptionItem();
		item.setId(cursor.getString(0));
		item.setQueryId(cursor.getString(1));
		item.setQuery(cursor.getString(2));
		item.setHash(cursor.getString(3));
		item.setTitle(cursor.getString(4));
		item.setSubTitles(IOUtil.json2Obj(cursor.getString(5),List.class));
		String images = cursor.getString(6);
		// A null column gives an empty list. Otherwise Arrays.asList returns a fixed-size list, so
		// callers cannot add to or remove from it.
		item.setImages((images != null) ? Arrays.asList(images.split(",")) : new ArrayList<String>());
		item.setUpdatedTime(cursor.getLong(7));
		item.setStatus(cursor.getInt(8));
		// Only a stored 1 counts as true, for unread and for the two flags below.
		item.setUnread(cursor.getInt(9) == 1);
		item.setAllowRemove(cursor.getInt(10) == 1);
		item.setFallbackUrl(cursor.getString(11));
		item.setClickAction(IOUtil
				.json2Obj(cursor.getString(12), SubscriptionItem.ClickAction.class));
		item.setIosQuery(cursor.getString(13));
		item.setLocal(cursor.getInt(14) == 1);
		item.setLastAccessTime(cursor.getLong(15));
		item.setListingType(cursor.getString(16));
		item.setExtra(IOUtil.json2Obj(cursor.getString(17), new TypeToken<Map<String, Object>>() {
        }));
		item.setSort(cursor.getInt(18));

        item.setType(cursor.getString(19));
        item.setConfig(IOUtil.json2Obj(cursor.getString(20), new TypeToken<Map<String, Object>>() {
        }));
        item.setLocal_sort(cursor.getInt(21));
		return item;
	}

	public void insertCollectRecord() {
		// Stores the item that SubscriptionUtil builds for the key collect; if its hash already
		// exists, only lastAccessTime changes.
		insertSubscription(SubscriptionUtil.constructEmptyItem("collect"));
	}

	public void insertPhoneRecord() {
		insertSubscription(SubscriptionUtil.constructEmptyItem("PhoneHistory"));
	}

	public void insertChatMessage() {
		insertSubscription(SubscriptionUtil.constructEmptyItem("chatMessage"));
	}

	public void updatePhoneRecordSubTitle(Ad ad) {

		SQLiteDatabase db = null;
		try {
			db = getDatabase(true);
			// The item built from the ad supplies only the subtitles, updatedTime and hash that
			// updateLocalRecord writes.
			updateLocalRecord(db, SubscriptionUtil.constructLocalItemByAd(ad,
					"PhoneHistory"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	public void updateCollectRecordSubTitle(Ad ad) {

		SQLiteDatabase db = null;
		try {
			db = getDatabase(true);
			updateLocalRecord(db, SubscriptionUtil.constructLocalItemByAd(ad,
					"collect"));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	public void updateChatMessageSubTitle(long timestamp,
			ArrayList<String> subTitles, boolean isLatest) {
		SQLiteDatabase db = null;
		try {
			db = getDatabase(true);
			// No row is created if the chat message record is absent; insertChatMessage must run
			// first for this update to take effect.
			updateLocalRecord(db, SubscriptionUtil.constructLocalItem(
					timestamp, subTitles, "chatMessage", isLatest));
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			closeDatabase(db);
		}
	}

	public List<SubscriptionItem> getValidSubscriptions(){
		// Zero means no LIMIT, so every row that is not soft-deleted is returned.
		return getValidSubscriptions(0);
	}
}
