package com.baidu.appsearch.lib.appsetting;

/**
 * Typed get/put on one settings group, as returned by AppSettings.fast().
 */
public interface IFast {
    boolean getBoolean(String key, boolean defValue);

    void putBoolean(String key, boolean value);

    int getInt(String key, int defValue);

    void putInt(String key, int value);

    long getLong(String key, long defValue);

    void putLong(String key, long value);

    String getString(String key, String defValue);

    void putString(String key, String value);
}
