/*
 * Lazily creates one shared provider. Its OpenDataBase points the inherited mDB at the writable
 * database from HistoryDbHelper, so the service queries run against course_history.db.
 */
package com.obdera.revenue.hlsplayer.model.db;

import com.obdera.framework.database.LocationDatabaseUtil;

public class HistoryDbProvider extends LocationDatabaseUtil {

    private static HistoryDbProvider instance;

    public static HistoryDbProvider getInstance() {
        if (instance == null) {
            instance = new HistoryDbProvider();
        }
        return instance;
    }

    @Override
    public void OpenDataBase() {
        mDB = HistoryDbHelper.getInstance().getWritableDatabase();
    }
}
