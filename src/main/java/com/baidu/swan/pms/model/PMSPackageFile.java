package com.baidu.swan.pms.model;

/**
 * A package an app's version depends on.
 */
public class PMSPackageFile {
    public String appKey;
    public long appVersionCode;
    public String pkgName;
    public long versionCode;
    public boolean isIndependent;
}
