/*
 * Each method takes the database from the shared SubscriptionDatabaseOpenHelper and hands it back
 * in finally. A failure is printed and becomes null, false or a partial list instead of an
 * exception. Rows become ChatFriend objects through fromCursor and go back through
 * toContentValues. getFriendList reads the friends with their unread counts, hands the database
 * back, loads each friend's last message through ChatMessageProvider, then sorts.
 */
package com.jalsaria.yc.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalsaria.util.IOUtil;
import com.jalsaria.yc.chat.compare.MsgTimeComparator;
import com.jalsaria.yc.chat.data.ChatFriend;
import com.jalsaria.yc.chat.data.ChatMessage;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The chat_friends table: one row per chat peer, keyed by its receiver (peer) id; jalsariaUsrId is
 * the friend's user id.
 */
public class ChatFriendsProvider extends DbProvider {

	/**
	 * fromCursor reads these columns by position, and getFriendList reads its unread count from
	 * index 7 right after them; a change here has to shift both.
	 */
	private static final String COLUMNS = "receiverId, jalsariaUsrId, type, pushSetting, lastChatTime, settings, expireTime";

	public ChatFriendsProvider(Context context) {
		super(context);
	}

	@Override
	public String getTableName() {
		return "chat_friends";
	}

	public ChatFriend findFriendByReceiverId(String receiverId) {
		return findFriend("receiverId", receiverId);
	}

	public ChatFriend findFriendByJalsariaUsrId(String userId) {
		return findFriend("jalsariaUsrId", userId);
	}

	/**
	 * column is pasted into the SQL, so it has to be one of the two fixed names the callers pass.
	 * value is a bound argument, and a null value returns null without opening the database.
	 */
	private ChatFriend findFriend(String column, String value) {
		if (value == null) {
			return null;
		}
		SQLiteDatabase db = null;
		ChatFriend friend = null;
		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(false);
			Cursor c = db.rawQuery("SELECT " + COLUMNS + " FROM chat_friends WHERE " + column + " = ? LIMIT 1",
					new String[] { value });
			// When several rows match, the row SQLite returns first is used.
			if (c.moveToNext()) {
				friend = fromCursor(c);
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}
		return friend;
	}

	/**
	 * Adds the friend; false when a row with its receiver id exists already.
	 */
	public boolean insertFriend(ChatFriend friend) {
		return write(friend, SQLiteDatabase.CONFLICT_IGNORE);
	}

	public boolean insertOrUpdateFriend(ChatFriend friend) {
		// An existing row with the same receiver id is replaced by all columns from
		// toContentValues.
		return write(friend, SQLiteDatabase.CONFLICT_REPLACE);
	}

	/**
	 * True only when insertWithOnConflict returns a row id above 0. An ignored conflict returns
	 * -1, and any exception leaves row at -1.
	 */
	private boolean write(ChatFriend friend, int conflict) {
		if (friend == null || friend.getReceiverId() == null) {
			return false;
		}
		SQLiteDatabase db = null;
		long row = -1;
		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(true);
			row = db.insertWithOnConflict("chat_friends", null, toContentValues(friend), conflict);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}
		return row > 0;
	}

	/**
	 * The old friend's row is replaced by the new friend's, under its new receiver id.
	 */
	public void changeFriendId(ChatFriend oldFriend, ChatFriend newFriend) {
		SQLiteDatabase db = null;
		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(true);
			// The delete and the insert commit together, so if either fails the old row stays.
			db.beginTransaction();
			try {
				db.delete("chat_friends", "receiverId = ?", new String[] { oldFriend.getReceiverId() });
				// REPLACE also covers a row that already exists under the new id.
				db.insertWithOnConflict("chat_friends", null, toContentValues(newFriend), SQLiteDatabase.CONFLICT_REPLACE);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}
	}

	/**
	 * The friends of myPeerId, each with its last message with me and the count of its messages to
	 * me not yet read, the latest conversation first. onlyUnread keeps those with unread messages.
	 */
	public List<ChatFriend> getFriendList(String myPeerId, boolean onlyUnread) {
		// rawQuery arguments can't be null, so a missing peer id is sent as "".
		String me = myPeerId == null ? "" : myPeerId;
		List<ChatFriend> result = new ArrayList<ChatFriend>();
		SQLiteDatabase db = null;
		try {
			db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(false);
			// The subquery counts each friend's unread messages to me: three unread and one read
			// message from a friend give 3.
			Cursor c = db.rawQuery("SELECT " + COLUMNS + ", (SELECT count(*) FROM chat_message WHERE "
					+ "chat_message.fromId = chat_friends.receiverId AND chat_message.toId = ? AND chat_message.read = 0) "
					+ "FROM chat_friends", new String[] { me });
			while (c.moveToNext()) {
				ChatFriend friend = fromCursor(c);
				friend.setUnReadCount(c.getInt(7));
				if (!onlyUnread || friend.getUnReadCount() > 0) {
					result.add(friend);
				}
			}
			c.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}
		ChatMessageProvider messages = new ChatMessageProvider(context);
		for (ChatFriend friend : result) {
			// The first message returned for arguments 0 and 1 becomes the friend's last message;
			// a friend with none keeps null.
			List<ChatMessage> last = messages.getMessageList(me, friend.getReceiverId(), 0, 1);
			if (!last.isEmpty()) {
				friend.setLastMessage(last.get(0));
			}
		}
		Collections.sort(result, new Comparator<ChatFriend>() {
			@Override
			public int compare(ChatFriend lhs, ChatFriend rhs) {
				ChatMessage l = lhs.getLastMessage(), r = rhs.getLastMessage();
				if (l == null || r == null) {
					// Friends without a last message go after those with one; two friends without
					// one compare equal.
					return l == null ? (r == null ? 0 : 1) : -1;
				}
				// The arguments are swapped so the newer message comes first. On equal times the
				// larger id wins, so ids 41 and 40 put 41 first.
				int c = new MsgTimeComparator().compare(r, l);
				return c != 0 ? c : Long.compare(r.getId(), l.getId());
			}
		});
		return result;
	}

	private static ContentValues toContentValues(ChatFriend friend) {
		ContentValues values = new ContentValues();
		values.put("receiverId", friend.getReceiverId());
		values.put("jalsariaUsrId", friend.getUserId());
		values.put("type", friend.getType());
		values.put("pushSetting", friend.getPushSetting());
		values.put("lastChatTime", friend.getLastChatTime());
		// settings is kept as JSON text and parsed back into a map in fromCursor.
		values.put("settings", IOUtil.obj2Json(friend.getSettings()));
		values.put("expireTime", friend.getExpireTime());
		return values;
	}

	/**
	 * Expects the columns in COLUMNS order; the unread count and the last message stay unset here.
	 */
	private static ChatFriend fromCursor(Cursor c) {
		ChatFriend friend = new ChatFriend();
		friend.setReceiverId(c.getString(0));
		friend.setUserId(c.getString(1));
		friend.setType(c.getString(2));
		friend.setPushSetting(c.getString(3));
		friend.setLastChatTime(c.getLong(4));
		friend.setSettings(IOUtil.json2Obj(c.getString(5), new TypeToken<Map<String, Object>>() {
		}));
		friend.setExpireTime(c.getLong(6));
		return friend;
	}
}
