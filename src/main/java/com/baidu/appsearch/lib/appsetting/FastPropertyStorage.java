/*
 * Keeps string values in the preferences file "appsetting_fast". Each read, write and remove first
 * checks the process: the main process uses the preferences directly, and any other process sends
 * a query, update or delete to the provider's fast URI. getBoolean is built on getString. getAll
 * skips that check and always reads the local preferences. One lazily made instance holds the
 * application context.
 */
package com.baidu.appsearch.lib.appsetting;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;

import java.util.HashMap;
import java.util.Map;

/**
 * String key/value store for all groups, kept in shared preferences by the main process; other
 * processes reach it through SettingPropertyProvider's /fast path.
 */
class FastPropertyStorage implements PropertyStorage {
    private static FastPropertyStorage instance;
    private final Context mContext;

    private FastPropertyStorage(Context context) {
        // The application context lets the singleton outlive whichever component created it.
        mContext = context.getApplicationContext();
    }

    /**
     * The lock keeps two threads from creating two instances; later calls ignore their context.
     */
    static synchronized FastPropertyStorage getInstance(Context context) {
        if (instance == null) {
            instance = new FastPropertyStorage(context);
        }
        return instance;
    }

    private SharedPreferences prefs() {
        return mContext.getSharedPreferences("appsetting_fast", Context.MODE_PRIVATE);
    }

    String getString(String key, String defValue) {
        if (ProcessUtils.isMainProcess()) {
            return prefs().getString(key, defValue);
        }
        // The key goes in selectionArgs, and column index 1 of the returned row is read as the
        // value.
        Cursor cursor = mContext.getContentResolver().query(SettingPropertyProvider.getFastUri(mContext),
                null, null, new String[]{key}, null);
        try {
            // A null cursor, no row or an SQL NULL value all give defValue.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(1)) {
                return cursor.getString(1);
            }
            return defValue;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    void putString(String key, String value) {
        if (ProcessUtils.isMainProcess()) {
            // apply() changes the in-memory preferences at once and writes to disk in the
            // background.
            prefs().edit().putString(key, value).apply();
        } else {
            ContentValues values = new ContentValues();
            values.put("key", key);
            values.put("value", value);
            // Sends the pair under the names "key" and "value"; the selection is left null.
            mContext.getContentResolver().update(SettingPropertyProvider.getFastUri(mContext), values, null, null);
        }
    }

    void remove(String key) {
        if (ProcessUtils.isMainProcess()) {
            prefs().edit().remove(key).apply();
        } else {
            mContext.getContentResolver().delete(SettingPropertyProvider.getFastUri(mContext), null, new String[]{key});
        }
    }

    Map<String, String> getAll() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : prefs().getAll().entrySet()) {
            // Every value is turned into text with toString(); a null value stays null.
            result.put(entry.getKey(), entry.getValue() == null ? null : entry.getValue().toString());
        }
        return result;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        // Only "true", in any case, parses to true, so a stored "1" reads as false rather than
        // defValue.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }
}
