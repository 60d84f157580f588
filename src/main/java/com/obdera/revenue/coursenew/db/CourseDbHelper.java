/*
 * Lazily created single instance of the course database helper. OpenDataBase points the inherited
 * mDB field at a writable database obtained from CourseDbProvider with the application context, so
 * reads and writes share one handle.
 */
package com.obdera.revenue.coursenew.db;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.database.LocationDatabaseUtil;

/**
 * 类的用途：课程模块中，视频模型数据操作类
 */
public class CourseDbHelper extends LocationDatabaseUtil {

    // 只能存在一个CourseDbHelper实例
    private static CourseDbHelper instance;

    /**
     * 获取单例CourseDbHelper实例
     */
    public static CourseDbHelper getInstance() {
        if (instance == null) {
            instance = new CourseDbHelper();
        }
        return instance;
    }

    /* 支持对数据库的读和写 */
    @Override
    public void OpenDataBase() {
        mDB = CourseDbProvider.getHelper(BaseVolleyApplication.mContext).getWritableDatabase();
    }
}
