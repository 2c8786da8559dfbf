/*
 * Wraps a single SQLiteDatabase and passes transactions, insert, update, delete and query straight
 * through. SettingsDatabaseHelper creates it once from getWritableDatabase. Transactions follow
 * SQLite's order: beginTransaction, then setTransactionSuccessful, then endTransaction; ending
 * without the middle call rolls back.
 */
package com.baidu.appsearch.lib.appsetting;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * The settings database: tables prop_groups (_id, name) and properties (_id, group_id, prop_key,
 * prop_value, value_type, flag).
 */
class SettingsDatabase {
    private final SQLiteDatabase db;

    SettingsDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    void beginTransaction() {
        db.beginTransaction();
    }

    void setTransactionSuccessful() {
        db.setTransactionSuccessful();
    }

    void endTransaction() {
        db.endTransaction();
    }

    long insert(String table, String nullColumnHack, ContentValues values) {
        // Returns the new row id, or -1 on error.
        return db.insert(table, nullColumnHack, values);
    }

    int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        // Returns the number of rows changed.
        return db.update(table, values, whereClause, whereArgs);
    }

    int delete(String table, String whereClause, String[] whereArgs) {
        // A null whereClause deletes every row; returns the number of rows deleted.
        return db.delete(table, whereClause, whereArgs);
    }

    Cursor query(String table, String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy) {
        return db.query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}
