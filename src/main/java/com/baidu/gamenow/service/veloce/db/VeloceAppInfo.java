/*
 * Holds one veloce game package's server fields (download URL, size, MD5, version, names, error
 * number) and its state as plain fields with getters and setters, stored as a row of the one table
 * the database definition lists. The state holds one of the VeloceStatus codes once it is set.
 * Until then it is 0, which VeloceStatus does not define.
 */
package com.baidu.gamenow.service.veloce.db;

/**
 * A veloce game's package as the server describes it, and its download and install state; a row
 * of the VeloceAppInfo table (VeloceAppInfoTableDef), found by its package name.
 */
public class VeloceAppInfo {
    /**
     * String fields start empty rather than null, so callers read an empty string until a setter
     * runs; a setter given null stores null.
     */
    private String packageName = "";
    private String channelId = "";
    private String downloadUrl = "";
    private String apkPath = "";
    /**
     * Sizes, version and times start at 0.
     */
    private long totalSize;
    private long currentSize;
    private int state;
    private String md5 = "";
    private String filePath = "";
    private long version;
    private long installedTime;
    private int flag;
    private long duration;
    private long lastDownTime;
    private String gameName = "";
    private String versionName = "";
    private int errNo;

    /** The downloaded package. */
    public String getFilePath() {
        return filePath;
    }

    /** The installed package. */
    public String getApkPath() {
        return apkPath;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        // Stored as given, with no check of its format.
        this.md5 = md5;
    }

    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public int getErrNo() {
        return errNo;
    }

    public void setErrNo(int errNo) {
        this.errNo = errNo;
    }

    /**
     * Its download and install state (VeloceStatus).
     */
    public int getState() {
        return state;
    }

    /**
     * No check is made that the value is one of the VeloceStatus codes; any int is stored as
     * given.
     */
    public void setState(int state) {
        this.state = state;
    }
}
