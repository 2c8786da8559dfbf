package com.baidu.appsearch.lib.appsetting;

/**
 * Key/value storage shared by all groups (see AppSettings.getStorage()).
 */
public interface PropertyStorage {
    boolean getBoolean(String key, boolean defValue);
}
