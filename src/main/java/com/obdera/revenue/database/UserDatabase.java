/*
 * Keeps one lazily created UserDatabase and opens its writable SQLite connection through
 * UserDatabaseHelper, using the application context.
 */
package com.obdera.revenue.database;

import com.obdera.dlconfig.util.db.DatabaseUtil;
import com.obdera.framework.BaseVolleyApplication;

public class UserDatabase extends DatabaseUtil {
	private static UserDatabase instance = null;

	public static synchronized UserDatabase getInstance() {
		if (instance == null) {
			instance = new UserDatabase();
		}
		return instance;
	}

	@Override
	public void OpenDataBase() {
		UserDatabaseHelper dh = new UserDatabaseHelper(BaseVolleyApplication.appContext);
		// The connection is kept in the inherited mDB field, which the base class methods
		// presumably read.
		mDB = dh.getWritableDatabase();
	}
}
