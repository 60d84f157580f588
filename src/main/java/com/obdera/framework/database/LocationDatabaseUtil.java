package com.obdera.framework.database;

import com.obdera.dlconfig.util.db.DatabaseUtil;

/**
 * 本地数据库操作基类，同 com.obdera.dlconfig.util.db.DatabaseUtil
 */
public abstract class LocationDatabaseUtil extends DatabaseUtil {
}
