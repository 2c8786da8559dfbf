package com.baidu.swan.apps.storage.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * A named preferences file of a swan app; each put is applied at once.
 */
public class SwanAppSharedPrefs {
    private final SharedPreferences prefs;

    /**
     * multiProcess opens the file so that other processes' writes are seen.
     */
    public SwanAppSharedPrefs(String name, boolean multiProcess) {
        prefs = AppRuntime.getAppContext().getSharedPreferences(name,
                multiProcess ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }
}
