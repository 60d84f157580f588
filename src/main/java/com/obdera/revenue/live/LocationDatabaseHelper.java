package com.obdera.revenue.live;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the live module's local database. The tree defines no tables for it, so it is created
 * empty.
 */
public class LocationDatabaseHelper extends SQLiteOpenHelper {
    private static final String DB_NAME = "live_location.db";
    private static final int DB_VERSION = 1;
    private static LocationDatabaseHelper instance;

    private LocationDatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    public static synchronized LocationDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LocationDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
