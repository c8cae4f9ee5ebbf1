/*
 * Stores and reads chat messages in the chat_message table through the shared
 * SubscriptionDatabaseOpenHelper; each method gets a database from the helper and passes it back
 * to closeDatabase when done. ChatMessage2ContentValue and fromCursor convert between ChatMessage
 * and rows, storing content and object as JSON text. fromCursor reads columns by position, so it
 * depends on the column order that getMessageList selects. Errors are printed and swallowed, and
 * the methods then return an empty or partial list, zero or false.
 */
package com.jalsaria.yc.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * getTableName feeds the inherited clear(), while the SQL in this class writes the table name
 * literally.
 */
public class ChatMessageProvider extends DbProvider {

	public ChatMessageProvider(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "chat_message";
	}

	/**
	 * Marks every message sent from fromId to toId as read; messages in the other direction are left
	 * unchanged. Failures are printed and swallowed.
	 */
	public void setAllMessagesReaded(String fromId, String toId) {
		SQLiteDatabase db = null;

		try {
            db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(true);
			StringBuilder builder = new StringBuilder();
			builder.append("update ");
			builder.append("chat_message");
			builder.append(" set ");
			builder.append("read");
			builder.append(" = 1 ");
			builder.append("where (");
			builder.append("fromId = ? ");
			builder.append("and ");
			builder.append("toId = ?)");
			db.execSQL(builder.toString(), new Object[] { fromId, toId });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// If getDatabase threw, db is still null when it is passed here.
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}
	}
	
	/**
	 * Moves every message of user oldId, both as sender and as receiver, over to user newId. Does
	 * nothing if either id is empty.
	 */
	public void changeMessageUserId(String oldId, String newId){
		if(TextUtils.isEmpty(oldId) || TextUtils.isEmpty(newId)){
			return;
		}
		SQLiteDatabase db = null;
		try{
            db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(false);
			String rawSql1 = "update chat_message set fromId = ? where fromId = ?";
			String rawSql2 = "update chat_message set toId = ? where toId = ?";
			// A message from "a" to "b" with oldId "b" and newId "c" is left alone by the first
			// update, and the second turns its toId into "c".
			db.execSQL(rawSql1, new Object[] { newId, oldId });
			db.execSQL(rawSql2, new Object[] { newId, oldId });
		}catch(Exception e){
			e.printStackTrace();
		} finally {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}
	}

	/**
	 * Returns one page of the conversation between the two users in either direction. The inner
	 * query takes the newest rows first and the outer query re-sorts them ascending. With ids
	 * 1..10, limit 3 and offset 0 give 8, 9, 10, and offset 3 gives 5, 6, 7.
	 */
	public List<ChatMessage> getMessageList(String userId, String anotherId,
			int offset, int limit) {
		SQLiteDatabase db = null;
		List<ChatMessage> result = new ArrayList<ChatMessage>();
		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(false);

			// This column order must match the positional reads in fromCursor.
			String sql = "SELECT * from (SELECT id, guid, type, fromId, toId, timestamp, content, status, read, object " +
							" from chat_message where (fromId = ? and  toId = ?) or (fromId=? and toId=?) "
							+ " order by id desc limit " + limit 
							+ " offset " + offset + ") order by id";
			// The two ids are bound twice, once for each direction of the conversation.
			Cursor c = db.rawQuery(sql, new String[] { userId, anotherId, anotherId, userId });
			while (c.moveToNext()) {
				result.add(fromCursor(c));
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}

		return result;
	}

	/**
	 * Returns true only when the single insert got a positive row id.
	 */
	public boolean insertMessage(ChatMessage message) {
		List<ChatMessage> messages = new ArrayList<ChatMessage>();
		messages.add(message);

		return 1 == insertMessages(messages);
	}

	/**
	 * Inserts all messages in one transaction and returns how many inserts got a positive row id.
	 * If an exception happens, the transaction is not marked successful, so every insert is rolled
	 * back and 0 is returned.
	 */
	public int insertMessages(List<ChatMessage> messages) {
		SQLiteDatabase db = null;
		int count = 0;

		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(true);
			db.beginTransaction();

			for (ChatMessage message : messages) {
				long result = db.insert("chat_message", null,
						ChatMessage2ContentValue(message));
				// db.insert returns -1 on failure, so a failed row is not counted, but the
				// transaction still commits.
				if (0 < result) {
					count++;
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The transaction is rolled back, so nothing was stored.
			count = 0;
		}

		finally {
			// No transaction was begun if getDatabase threw, so endTransaction is only called when
			// db is set.
			if (null != db) {
				db.endTransaction();
			}
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);

		}

		return count;
	}

	/**
	 * Finds the row by guid and rewrites every column except read.
	 */
	public boolean updateMessage(ChatMessage message) {
		SQLiteDatabase db = null;
		int result = -1;
		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(true);

			String[] wheres = new String[] { String.valueOf(message.getGuid()) };
			ContentValues values = ChatMessage2ContentValue(message);
			// With read removed, this update never changes the stored read flag. Only
			// updateReadStatus and setAllMessagesReaded change it.
			values.remove("read");
			result = db.update("chat_message", values, "guid=?", wheres);

		} catch (Exception e) {
			e.printStackTrace();
		}

		if (null != db) {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}

		// NOTE: 只要成功更新1条消息视为成功
		return 0 >= result ? false : true;
	}

	/**
	 * Returns true even when no row has this guid, and false only when an exception is thrown.
	 */
	public boolean updateReadStatus(ChatMessage message) {
		SQLiteDatabase db = null;
		boolean result = true;
		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(true);
			StringBuilder builder = new StringBuilder();
			builder.append("update ");
			builder.append("chat_message");
			builder.append(" set ");
			builder.append("read");
			builder.append(" = 1 ");
			builder.append("where (");
			builder.append("guid = ?)");
			db.execSQL(builder.toString(), new Object[] { message.getGuid() });
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}

		if (null != db) {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}

		return result;
	}

	/**
	 * A null message yields empty ContentValues. When object is null or empty, the object column
	 * is left out: an insert does not set it, and an update keeps the old value.
	 */
	private static ContentValues ChatMessage2ContentValue(ChatMessage message) {
		ContentValues values = new ContentValues();
		if (null != message) {
			values.put("guid", message.getGuid());
			values.put("type", message.getType());
			values.put("fromId", message.getFromId());
			values.put("toId", message.getToId());
			values.put("timestamp", message.getTimestamp());
			values.put("content", IOUtil.obj2Json(message.getContent()));
			values.put("status", message.getStatus());
			values.put("read", message.isRead() ? 1 : 0);
			if (null != message.getObject() && !message.getObject().isEmpty()) {
				values.put("object", IOUtil.obj2Json(message.getObject()));
			}
		}

		return values;
	}

	/**
	 * Reads the message starting at column 0.
	 */
	public static ChatMessage fromCursor(Cursor c) {
		return fromCursor(c, 0);
	}

	/**
	 * Reads ten consecutive columns starting at offset. With offset 2, id comes from column 2 and
	 * object from column 11.
	 */
	public static ChatMessage fromCursor(Cursor c, int offset) {

		ChatMessage message = new ChatMessage();
		int p = offset;
		message.setId(c.getLong(p++));
		message.setGuid(c.getString(p++));
		message.setType(c.getString(p++));
		message.setFromId(c.getString(p++));
		message.setToId(c.getString(p++));
		message.setTimestamp(c.getLong(p++));
		{
			// The anonymous TypeToken subclass keeps the generic Map type, so IOUtil.json2Obj can
			// rebuild the JSON.
			message.setContent(IOUtil.json2Obj(c.getString(p++),
					new TypeToken<Map<String, Object>>() {
					}));
		}
		message.setStatus(c.getInt(p++));
		// Only the stored value 1 counts as read.
		message.setRead(1 == c.getInt(p++));
		{
			message.setObject(IOUtil.json2Obj(c.getString(p++),
					new TypeToken<Map<String, Object>>() {
					}));
		}
		return message;
	}
}
