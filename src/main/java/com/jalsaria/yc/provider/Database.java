package com.jalsaria.yc.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

/**
 * Holds the writable and read-only connections in static fields, so they are shared by all
 * instances.
 */
public abstract class Database {
	
	protected static SQLiteDatabase database = null;
	protected static SQLiteDatabase databaseRO = null;
	protected Context context;
	
	Database(Context context) {
		// Only the first instance opens the connections, and context is only set on that instance.
		// An SQLiteException is printed and leaves both fields null.
		if (Database.database == null) {
			try {
				SubscriptionDatabaseOpenHelper helper = SubscriptionDatabaseOpenHelper.getInstance(context);
				this.context = context;
				Database.database = helper.getWritableDatabase();
				Database.databaseRO = helper.getReadableDatabase();
			} catch (SQLiteException sqe) {
				sqe.printStackTrace();
			}
		} 
	}

}
