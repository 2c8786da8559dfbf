package com.baidu.searchbox.veloce.common.database;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The host's table of plugin packages at DbProviderConfig.CONTENT_URI, kept in SQLite in the main
 * process. The package manager service inserts a row when it installs a package and deletes it
 * when it deletes the package; PackageInfoDao reads and updates the rows. An insert for a package
 * name that has a row replaces it.
 */
public class PackageInfoProvider extends ContentProvider {
    private static final String TABLE = "packages";
    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "veloce_plugin.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // The columns that PackageInfoDao reads (PluginInfo.toContentValues).
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + " name TEXT, package_name TEXT UNIQUE, version INTEGER, package_size TEXT,"
                        + " md5 TEXT, min_host_version TEXT, max_host_version TEXT, download_url TEXT,"
                        + " update_version INTEGER, wifi_only INTEGER, visiable INTEGER, disable INTEGER,"
                        + " is_base_apk INTEGER, base_apk_pacakge TEXT, base_apk_version TEXT, icon_url TEXT,"
                        + " description TEXT, last_invoke_time INTEGER, status INTEGER, file_type TEXT,"
                        + " need_update INTEGER, swan_version TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values,
                SQLiteDatabase.CONFLICT_REPLACE);
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
    }
}
