/*
 * Closes a cursor only when one is given and still open, so repeated calls do nothing.
 */
package com.obdera.framework.database;

import android.database.Cursor;

/**
 * Cursor 工具类
 */
public class CursorUtil {

    /**
     * 关闭 cursor，null 或已关闭时不处理
     */
    public static void close(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }
}
