package com.baidu.swan.pms.model;

/**
 * What PMS keeps of an app: its key and name, category (the priority of its updates), the
 * version of its main package, its own version, and the format version of this record.
 */
public class PMSAppInfo {
    public String appKey;
    public String appName;
    public int appCategory;
    public long versionCode;
    public long appVersion;
    public int dataVersion;

    @Override
    public String toString() {
        return appKey + "@" + versionCode;
    }
}
