package com.baidu.swan.pms.model;

/**
 * An installed sub package.
 */
public class PMSSubPackageInfo {
    public String pkgId;
    public String appKey;
    public String installPath;
}
