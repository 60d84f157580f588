/*
 * Holds the helper for the acc_player.db database and its studytimeCount table of per-user study
 * records. The framework runs onCreate on a fresh database and onUpgrade when the stored version
 * is below VERSION, which adds the studyendtime column to version-1 tables.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class PlayerDBProvider extends SQLiteOpenHelper {

	private static PlayerDBProvider instance;
	private static final String DBNAME = "acc_player.db";
	private static final int VERSION = 2;

	private PlayerDBProvider(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	/**
	 * Returns the same helper on every call after the first, so a Context passed on later calls is
	 * ignored.
	 */
	public static PlayerDBProvider getHelper(Context context) {
		if (instance == null) {
			instance = new PlayerDBProvider(context);
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS studytimeCount(_id integer primary key autoincrement,"
				+ "userID TEXT,studydate TEXT,studyTime INTEGER,"
				+ "videoID TEXT,syncTask TEXT,studyendtime INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 2) {
			// 学习时间表里面添加字段studyendtime
			Cursor qurey = db.rawQuery("select sql from sqlite_master where tbl_name='studytimeCount'", null);
			try {
				if (qurey.moveToFirst()) {
					String lastCreateSql = qurey.getString(0);
					// A version-1 table may already have the column, and adding it a second time
					// would make ALTER TABLE fail.
					if (!lastCreateSql.toLowerCase().contains("studyendtime")) {
						db.execSQL("alter table studytimeCount add column studyendtime INTEGER");
					}
				}
			} finally {
				qurey.close();
			}
		}
	}

}
