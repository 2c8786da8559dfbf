package com.baidu.appsearch.lib.appsetting;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the settings database. Only the main process opens it; others go through
 * SettingPropertyProvider.
 */
class SettingsDatabaseHelper extends SQLiteOpenHelper {
    private static SettingsDatabaseHelper instance;
    private SettingsDatabase database;

    private SettingsDatabaseHelper(Context context) {
        super(context, "appsettings.db", null, 1);
    }

    static synchronized SettingsDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SettingsDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE prop_groups (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT UNIQUE)");
        db.execSQL("CREATE TABLE properties (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id INTEGER,"
                + " prop_key TEXT, prop_value BLOB, value_type INTEGER, flag INTEGER)");
        db.execSQL("CREATE INDEX properties_group ON properties (group_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    synchronized SettingsDatabase getDatabase() {
        if (database == null) {
            database = new SettingsDatabase(getWritableDatabase());
        }
        return database;
    }

    /**
     * Whether settings can be read: through the provider outside the main process, else when the
     * database opens.
     */
    static boolean isAvailable(Context context) {
        if (!ProcessUtils.isMainProcess()) {
            return true;
        }
        try {
            getInstance(context).getDatabase();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Groups are held in memory, loaded from the database, when it is available.
     */
    static boolean isCacheEnabled(Context context) {
        return isAvailable(context);
    }
}
