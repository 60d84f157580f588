/*
 * Supplies one shared LocationDatabaseUtil for live features. Its OpenDataBase points the
 * inherited mDB at the writable database of LocationDatabaseHelper, opened with the application
 * context.
 */
package com.obdera.revenue.live;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.database.LocationDatabaseUtil;

/**
 * <p>
 * 类描述:直播-本地数据库
 */
public class LocationDatabase extends LocationDatabaseUtil {
    private static LocationDatabase instance = null;

    /**
     * Created on the first call and returned unchanged on every later one.
     */
    public static LocationDatabase getInstance() {
        if (instance == null) {
            instance = new LocationDatabase();
        }
        return instance;
    }

    /**
     * 打开数据库
     */
    @Override
    public void OpenDataBase() {
        mDB = LocationDatabaseHelper.getInstance(BaseVolleyApplication.appContext).getWritableDatabase();
    }
}
