/*
 * Wraps a lazily opened SQLiteDatabase. Every query, write and transaction call goes through
 * getDB, which asks the subclass to open the connection whenever mDB is null or closed, so a
 * closed connection is reopened on next use.
 */
package com.obdera.dlconfig.util.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库操作基类：子类在 OpenDataBase 中给 mDB 赋值，其余操作在连接未打开时先调用它
 */
public abstract class DatabaseUtil {

    /**
     * Owned by the subclass, which must assign it in OpenDataBase; if it stays null, getDB returns
     * null and the wrappers throw NullPointerException.
     */
    protected SQLiteDatabase mDB;

    /**
     * 打开数据库，给 mDB 赋值
     */
    public abstract void OpenDataBase();

    /**
     * 当前连接，未打开时先打开
     */
    public synchronized SQLiteDatabase getDB() {
        if (mDB == null || !mDB.isOpen()) {
            OpenDataBase();
        }
        return mDB;
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return getDB().rawQuery(sql, selectionArgs);
    }

    public long insert(String table, String nullColumnHack, ContentValues values) {
        return getDB().insert(table, nullColumnHack, values);
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getDB().update(table, values, whereClause, whereArgs);
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        return getDB().delete(table, whereClause, whereArgs);
    }

    public void execSQL(String sql) {
        getDB().execSQL(sql);
    }

    public void execSQL(String sql, Object[] bindArgs) {
        getDB().execSQL(sql, bindArgs);
    }

    /**
     * 执行SQL，成功返回true，SQL出错返回false
     */
    public boolean execSQLIsSuccess(String sql, Object[] bindArgs) {
        try {
            getDB().execSQL(sql, bindArgs);
            return true;
        } catch (SQLException e) {
            // Only android.database.SQLException turns into false; other runtime exceptions still
            // propagate.
            e.printStackTrace();
            return false;
        }
    }

    public void beginTransaction() {
        // Call beginTransaction, then setTransactionSuccessful, then endTransaction in a finally
        // block; ending without the success call rolls the work back.
        getDB().beginTransaction();
    }

    public void setTransactionSuccessful() {
        getDB().setTransactionSuccessful();
    }

    public void endTransaction() {
        getDB().endTransaction();
    }
}
