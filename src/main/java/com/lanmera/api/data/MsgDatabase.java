/*
 * Keeps promotion messages in one SQLite table, msg, through a single shared helper; GSer inserts
 * rows, AdsUtil reads the newest row of a type and UmengBasic clears types. Rows are never
 * updated, so the latest insert of a type is the one shown.
 */
package com.lanmera.api.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stored promotion messages, by type: "1" full screen, "2" exit, "3" banner.
 */
public final class MsgDatabase extends SQLiteOpenHelper {
    private static MsgDatabase instance;

    private MsgDatabase(Context context) {
        super(context, "lanmera_msg.db", null, 1);
    }

    public static synchronized MsgDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context keeps the shared helper from holding on to an activity.
            instance = new MsgDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT _id records insert order, which getNewest sorts on.
        db.execSQL("CREATE TABLE msg (_id INTEGER PRIMARY KEY AUTOINCREMENT, type TEXT, msg_id TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void clearType(String type) {
        getWritableDatabase().delete("msg", "type = ?", new String[]{type});
    }

    public void insert(String type, String msgId, String content) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("msg_id", msgId);
        values.put("content", content);
        getWritableDatabase().insert("msg", null, values);
    }

    /**
     * The content of the newest message of the type, or null.
     */
    public String getNewest(String type) {
        // Sorting on "_id DESC" with the limit "1" returns only the last inserted row of the type;
        // the cursor is closed even when reading fails.
        Cursor cursor = getReadableDatabase().query("msg", new String[]{"content"}, "type = ?",
                new String[]{type}, null, null, "_id DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }
}
