/*
 * Keeps typed preferences in one SharedPreferences file that only the main process touches. The
 * public getters and setters box their value and call get or put. These use the file directly in
 * the main process; elsewhere they ship type, key and value through VeloceIpc.call, and the core
 * bridge answers with getPreference or setPreference. A missing key, a null reply or a null value
 * all yield the caller's default.
 */
package com.baidu.veloce.ipc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;

import java.io.Serializable;

/**
 * Preferences of the engine shared by all its processes: kept by the main process, reached from
 * the others through VeloceIpc (inner_get_preference / inner_set_preference).
 */
public class VeloceIpcPrefs {
    /**
     * Sent as "type" in the Bundle. Any value other than 1, 2 or 3 takes the string branch.
     */
    public static final int TYPE_BOOLEAN = 1;
    public static final int TYPE_INT = 2;
    public static final int TYPE_LONG = 3;
    public static final int TYPE_STRING = 4;

    /**
     * Looked up on every call. SharedPreferences instances are cached per name by the context, so
     * repeated lookups reuse one object.
     */
    private static SharedPreferences prefs() {
        return VeloceRuntime.getHostContext().getSharedPreferences("veloce_ipc_prefs", Context.MODE_PRIVATE);
    }

    /**
     * Main process: the stored value (or defaultValue) under "value".
     */
    public static Bundle getPreference(int type, String key, Serializable defaultValue) {
        Bundle result = new Bundle();
        SharedPreferences p = prefs();
        // Checking contains first tells a stored false, 0 or 0L apart from a missing key, which
        // returns defaultValue instead.
        if (!p.contains(key)) {
            result.putSerializable("value", defaultValue);
        } else if (type == TYPE_BOOLEAN) {
            // If the key was stored under another type, the SharedPreferences getter throws
            // ClassCastException.
            result.putSerializable("value", p.getBoolean(key, false));
        } else if (type == TYPE_INT) {
            result.putSerializable("value", p.getInt(key, 0));
        } else if (type == TYPE_LONG) {
            result.putSerializable("value", p.getLong(key, 0L));
        } else {
            result.putSerializable("value", p.getString(key, null));
        }
        return result;
    }

    /**
     * Main process: stores the value.
     */
    public static void setPreference(int type, String key, Serializable value) {
        SharedPreferences.Editor editor = prefs().edit();
        if (type == TYPE_BOOLEAN) {
            // The casts unbox the value, so a null Boolean, Integer or Long throws
            // NullPointerException; only the string branch accepts null.
            editor.putBoolean(key, (Boolean) value);
        } else if (type == TYPE_INT) {
            editor.putInt(key, (Integer) value);
        } else if (type == TYPE_LONG) {
            editor.putLong(key, (Long) value);
        } else {
            // A null string makes SharedPreferences remove the key, so a later read returns the
            // default.
            editor.putString(key, (String) value);
        }
        // apply returns before the disk write completes; reads in the main process see the new
        // value at once.
        editor.apply();
    }

    private static Serializable get(int type, String key, Serializable defaultValue) {
        Bundle result;
        // The main process reads its own file directly instead of calling its own provider.
        if (ProcessUtils.isMainProcess()) {
            result = getPreference(type, key, defaultValue);
        } else {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putString("key", key);
            args.putSerializable("default", defaultValue);
            // The reply is null while the main process has no core bridge.
            result = VeloceIpc.call("inner_get_preference", args);
        }
        // Example: getInt("n", 5) with no bridge gets a null reply, value stays null, and 5 is
        // returned.
        Serializable value = result != null ? result.getSerializable("value") : null;
        return value != null ? value : defaultValue;
    }

    private static void put(int type, String key, Serializable value) {
        // Outside the main process the write is a synchronous provider call whose reply is
        // ignored.
        if (ProcessUtils.isMainProcess()) {
            setPreference(type, key, value);
        } else {
            Bundle args = new Bundle();
            args.putInt("type", type);
            args.putString("key", key);
            // the core bridge reads the value to set under "default"
            args.putSerializable("default", value);
            VeloceIpc.call("inner_set_preference", args);
        }
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        // get returns the boxed non-null default whenever it finds no value, so this unboxing only
        // sees non-null values.
        return (Boolean) get(TYPE_BOOLEAN, key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        put(TYPE_BOOLEAN, key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return (Integer) get(TYPE_INT, key, defaultValue);
    }

    public static void putInt(String key, int value) {
        put(TYPE_INT, key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return (Long) get(TYPE_LONG, key, defaultValue);
    }

    public static void putLong(String key, long value) {
        put(TYPE_LONG, key, value);
    }

    public static String getString(String key, String defaultValue) {
        // The only getter that can return null: when defaultValue is null and no value is found.
        return (String) get(TYPE_STRING, key, defaultValue);
    }

    public static void putString(String key, String value) {
        put(TYPE_STRING, key, value);
    }
}
