/*
 * Stores one SQLite row per username with its password, through one helper shared by getInstance.
 * saveUserLoginInfo replaces any row of the same name by deleting and re-inserting it, so the
 * newest save normally gets the highest rowid, and getLastUserName reads back that row.
 */
package com.zallezo.gamebox.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Accounts that logged in on this device (name and password), in a small SQLite table.
 */
public class UserLoginInfoDao extends SQLiteOpenHelper {

    private static final String TABLE = "user_login_info";
    private static UserLoginInfoDao instance;
    private Context appContext;

    private UserLoginInfoDao(Context appContext) {
        super(appContext, "user_login_info.db", null, 1);
        this.appContext = appContext;
    }

    /**
     * Synchronized, so two threads calling at once cannot build two helpers; a new helper is built
     * whenever a different application context comes in.
     */
    public static synchronized UserLoginInfoDao getInstance(Context context) {
        // One helper per application.
        if (instance == null || instance.appContext != context.getApplicationContext()) {
            instance = new UserLoginInfoDao(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // With username as primary key, a second save of the same name collides, and
        // saveUserLoginInfo settles that by replacing the row.
        db.execSQL("CREATE TABLE " + TABLE + " (username TEXT PRIMARY KEY, password TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public boolean findUserLoginInfoByName(String username) {
        Cursor cursor = getReadableDatabase().query(TABLE, null, "username = ?", new String[]{username}, null, null, null);
        try {
            return cursor.moveToFirst();
        } finally {
            cursor.close();
        }
    }

    public void saveUserLoginInfo(String username, String password) {
        ContentValues values = new ContentValues();
        values.put("username", username);
        values.put("password", password);
        // CONFLICT_REPLACE deletes the old row and inserts a new one, so a repeat login updates
        // the password and moves the name to the newest rowid.
        getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void deleteUserLoginByName(String username) {
        getWritableDatabase().delete(TABLE, "username = ?", new String[]{username});
    }

    /**
     * The account saved last (a login saves its account anew), or "" when none is saved.
     */
    public String getLastUserName() {
        // Example: save "a" (rowid 1), then "b" (2), then "a" again; "a" is re-inserted as rowid
        // 3, so this query, newest rowid first with a limit of 1, returns "a".
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"username"}, null, null, null, null, "rowid DESC", "1");
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : "";
        } finally {
            cursor.close();
        }
    }
}
