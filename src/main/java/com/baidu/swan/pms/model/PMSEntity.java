package com.baidu.swan.pms.model;

/**
 * A downloadable package as the PMS server describes it, with its download state (filePath,
 * currentSize).
 */
public abstract class PMSEntity {
    public String bundleId;
    public long versionCode;
    public String versionName;
    public long size;
    public String md5;
    public String downloadUrl;
    public String filePath;
    public long currentSize;

    /**
     * Whether the description is complete enough to download.
     */
    public abstract boolean checkValid();
}
