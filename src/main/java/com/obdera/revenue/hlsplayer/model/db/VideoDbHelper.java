/*
 * Opens the acc_free_chapter.db database with the application context and creates its chapter and
 * video tables, both carrying cwID and chapterid columns. getInstance hands out one shared helper,
 * and the upgrade step makes no schema change.
 */
package com.obdera.revenue.hlsplayer.model.db;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obdera.framework.BaseVolleyApplication;

public class VideoDbHelper extends SQLiteOpenHelper {

	private static VideoDbHelper instance;
	private static final String NAME = "acc_free_chapter.db";

	public static final int VERSION = 1;

	public VideoDbHelper() {
		super(BaseVolleyApplication.context, NAME, null, VERSION);
	}

	/**
	 * Builds the shared helper on the first call and returns that same object on later calls.
	 */
	public static VideoDbHelper getInstance() {
		if (instance == null) {
			instance = new VideoDbHelper();
		}
		return instance;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS chapter(_id integer primary key autoincrement,"
				+ "cwID TEXT,chapterorder NUMERIC,chapterid TEXT,chaptertname TEXT,outchapterID TEXT)");
		db.execSQL("CREATE TABLE IF NOT EXISTS video(_id integer primary key autoincrement,"
				+ "cwID TEXT,videoname TEXT,pointname TEXT,demotype TEXT,pointid TEXT,videoOrder integer,"
				+ "videozipurl TEXT,videoHDzipurl TEXT,chapterid TEXT,audiourl TEXT,"
				+ "videourl TEXT,modTime TEXT,title TEXT,audiozipurl TEXT,videoID TEXT,videoHDurl TEXT,"
				+ "length TEXT,videotype TEXT,pointstartTime TEXT,pointendTime)");
	}

	/**
	 * Nothing runs on upgrade, so raising VERSION changes the stored version but leaves both
	 * tables as they were.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
