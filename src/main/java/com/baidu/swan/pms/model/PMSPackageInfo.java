package com.baidu.swan.pms.model;

/**
 * An installed version of a package and where it lies.
 */
public class PMSPackageInfo {
    public String pkgName;
    public String version;
    public String installPath;
}
