/*
 * Creates and upgrades the phone_user.db SQLite file, which holds a User table and a
 * user_vertify_code table for phone numbers and their codes.
 */
package com.obdera.revenue.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class UserDatabaseHelper extends SQLiteOpenHelper {
	private String tableName;

	public UserDatabaseHelper(Context context) {
		// SQLiteOpenHelper calls onUpgrade when a stored file has a lower version than 2, so
		// raising this number makes onUpgrade run.
		super(context, "phone_user.db", null, 2);
		this.tableName = "User";
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String userTableSql = "CREATE TABLE " + this.tableName + " (_id INTEGER PRIMARY KEY, UserName TEXT, UserPsw TEXT, LastLoginTime DATETIME)";

		db.execSQL(userTableSql);

		String verifyCodeTableSql = "CREATE TABLE  user_vertify_code  (_id INTEGER PRIMARY KEY, phoneNumber TEXT, vertifycode TEXT,time TEXT)";
		db.execSQL(verifyCodeTableSql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The if not exists clause lets the upgrade run on a file that already has this table
		// without failing; the User table is left as it is.
		String verifyCodeTableSql = "CREATE TABLE if not exists  user_vertify_code  (_id INTEGER PRIMARY KEY, phoneNumber TEXT, vertifycode TEXT,time TEXT)";
		db.execSQL(verifyCodeTableSql);
	}
}
