/*
 * Creates the event table on first open and rebuilds it on a version change; each row holds an
 * autoincrement id, a key and the record's text.
 */
package com.zenratra.sdk.dataacqu.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The event table: one row per tracked event, waiting for upload.
 */
public class EventDataDBHelper extends SQLiteOpenHelper {

    public EventDataDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS easpro_android(id INTEGER PRIMARY KEY AUTOINCREMENT, event_key TEXT, event_values TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops the table, so rows not yet uploaded are lost when the version passed in
        // changes.
        db.execSQL("DROP TABLE IF EXISTS easpro_android");
        onCreate(db);
    }
}
