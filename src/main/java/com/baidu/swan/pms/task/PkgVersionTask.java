/*
 * A request for one package version with an install path; the version comes as a string or an int,
 * and the URL and checksum are filled in later.
 */
package com.baidu.swan.pms.task;

/**
 * 下载包版本的请求任务
 */
public class PkgVersionTask extends PkgRequestBase {
    private String pkgName;
    private String installPath;
    private int versionCode;
    /**
     * Status starts at -1, and this class has no setter for it.
     */
    private int status = -1;

    private String downloadUrl;
    private String checksum;

    public PkgVersionTask(String name, String version, String installPath, int priority) {
        super(priority);
        this.pkgName = name;
        this.installPath = installPath;
        // A version string that is not an integer, e.g. "1.2" or null, becomes 0 instead of
        // throwing.
        try {
            this.versionCode = Integer.valueOf(version);
        } catch (NumberFormatException e) {
            this.versionCode = 0;
        }
    }

    public PkgVersionTask(String name, int version, String installPath, int priority) {
        super(priority);
        this.pkgName = name;
        this.installPath = installPath;
        this.versionCode = version;
    }

    public String getPkgName() {
        return pkgName;
    }

    public int getStatus() {
        return status;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getChecksum() {
        return checksum;
    }

    public String getInstallPath() {
        return installPath;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public PkgVersionTask setDownloadUrl(String url) {
        downloadUrl = url;
        return this;
    }

    /**
     * Unlike setDownloadUrl, this returns nothing, so it cannot be chained.
     */
    public void setChecksum(String checksum) {
        this.checksum = checksum;
    }
}
