/*
 * Lazily creates one shared database accessor. Its OpenDataBase sets the inherited mDB to the
 * writable database from PlayerDBProvider, built with the application instance as its context.
 */
package com.obdera.revenue.hlsplayer.model.db;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.database.LocationDatabaseUtil;

public class PlayerDBHelper extends LocationDatabaseUtil {

    private static PlayerDBHelper instance;

    public static PlayerDBHelper getInstance() {
        if (instance == null) {
            instance = new PlayerDBHelper();
        }
        return instance;
    }

    @Override
    public void OpenDataBase() {
        mDB = PlayerDBProvider.getHelper(BaseVolleyApplication.instance).getWritableDatabase();
    }
}
