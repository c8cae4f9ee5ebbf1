/*
 * Base class for table providers. A subclass names its table through getTableName, and clear
 * deletes every row of that table through the shared SubscriptionDatabaseOpenHelper, printing any
 * failure.
 */
package com.jalsaria.yc.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public abstract class DbProvider {
	protected Context context;

	public DbProvider(Context context) {
		this.context = context;
	}

	public abstract String getTableName();

	public void clear() {
		SQLiteDatabase db = null;

		try {
            db = SubscriptionDatabaseOpenHelper.getInstance(context).getDatabase(false);
			db.delete(getTableName(), null, null);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			SubscriptionDatabaseOpenHelper.getInstance(context).closeDatabase(db);
		}
	}
}
