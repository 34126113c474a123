/*
 * Creates the user table on first open and rebuilds it on a version change; each row holds an
 * autoincrement id, a key and the record's JSON text.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user table: one row per user-property change or login, waiting for upload.
 */
public class UserDataDBHelper extends SQLiteOpenHelper {

    public UserDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS easpro_user_android(id INTEGER PRIMARY KEY AUTOINCREMENT, event_key TEXT, event_values TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before recreating discards user rows still waiting for upload.
        db.execSQL("DROP TABLE IF EXISTS easpro_user_android");
        onCreate(db);
    }
}
