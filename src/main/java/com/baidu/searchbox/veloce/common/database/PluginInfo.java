/*
 * Holds one package row in memory and converts it to ContentValues for the package table. Setters
 * fill the fields one by one, and toContentValues writes every field under the table's column
 * names. Booleans are stored as 1 or 0 and status as its ordinal. The keys must match the column
 * names exactly, including visiable and base_apk_pacakge.
 */
package com.baidu.searchbox.veloce.common.database;

import android.content.ContentValues;

/**
 * One row of the plugin package table (see PackageInfoDao for the columns).
 */
public class PluginInfo {
    /** Stored by ordinal. */
    public enum Status {
        /**
         * The ordinal is what gets stored, so NOT_INSTALLED is 0, INSTALLED 1 and TRANSFERRED 2.
         * Reordering or inserting constants changes the meaning of rows already written.
         */
        NOT_INSTALLED, INSTALLED, TRANSFERRED
    }

    private String name;
    private String packageName;
    /**
     * Kept as a number. getVersion returns it as text, and toContentValues stores it in the
     * INTEGER version column.
     */
    private long version;
    private String packageSize;
    private String md5;
    private String minHostVersion;
    private String maxHostVersion;
    private String downloadUrl;
    /**
     * Written to update_version and read back by getUpdateTime.
     */
    private long updateVersion;
    private boolean wifiOnly;
    private boolean visible;
    private boolean disable;
    private boolean baseApk;
    private String baseApkPackage;
    private String baseApkVersion;
    private String iconUrl;
    private String description;
    /**
     * Written to last_invoke_time and read back by getLastUseTime.
     */
    private long lastInvokeTime;
    /**
     * Defaults to NOT_INSTALLED, so a row built without setStatus is stored with status 0 and
     * isAvailable returns false.
     */
    private Status status = Status.NOT_INSTALLED;
    private String fileType;
    private boolean needUpdate;
    private String swanVersion;

    public String getPackageName() {
        return packageName;
    }

    /** The version number as text. */
    public String getVersion() {
        // For example, version 12 gives "12", and an unset version gives "0".
        return String.valueOf(version);
    }

    public int getStatus() {
        // Returns the same number that toContentValues writes to the status column.
        return status.ordinal();
    }

    public String getMinHostVersion() {
        return minHostVersion;
    }

    public String getMaxHostVersion() {
        return maxHostVersion;
    }

    /** The time the package was last opened (last_invoke_time). */
    public long getLastUseTime() {
        return lastInvokeTime;
    }

    /** The time of the package's last update (update_version). */
    public long getUpdateTime() {
        return updateVersion;
    }

    /** Installed (or moved into place) and not disabled. */
    public boolean isAvailable() {
        // A disabled package is unavailable whatever its status. For example, INSTALLED with
        // disable true gives false, and TRANSFERRED with disable false gives true.
        return (status == Status.INSTALLED || status == Status.TRANSFERRED) && !disable;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    public void setPackageSize(String packageSize) {
        this.packageSize = packageSize;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public void setMinHostVersion(String minHostVersion) {
        this.minHostVersion = minHostVersion;
    }

    public void setMaxHostVersion(String maxHostVersion) {
        this.maxHostVersion = maxHostVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setUpdateVersion(long updateVersion) {
        this.updateVersion = updateVersion;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public void setBaseApk(boolean baseApk) {
        this.baseApk = baseApk;
    }

    public void setBaseApkPackage(String baseApkPackage) {
        this.baseApkPackage = baseApkPackage;
    }

    public void setBaseApkVersion(String baseApkVersion) {
        this.baseApkVersion = baseApkVersion;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setLastInvokeTime(long lastInvokeTime) {
        this.lastInvokeTime = lastInvokeTime;
    }

    public void setStatus(Status status) {
        this.status = status;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setSwanVersion(String swanVersion) {
        this.swanVersion = swanVersion;
    }

    /** The row under the column names that PackageInfoDao reads. */
    public ContentValues toContentValues() {
        // Every field is put, and null strings are put as null values. A row written this way sets
        // each column, clearing any old value rather than leaving it out.
        ContentValues v = new ContentValues();
        v.put("name", name);
        v.put("package_name", packageName);
        v.put("version", version);
        v.put("package_size", packageSize);
        v.put("md5", md5);
        v.put("min_host_version", minHostVersion);
        v.put("max_host_version", maxHostVersion);
        v.put("download_url", downloadUrl);
        v.put("update_version", updateVersion);
        // Booleans become 1 or 0 to fit the INTEGER columns, so a reader must compare against 1 to
        // get them back.
        v.put("wifi_only", wifiOnly ? 1 : 0);
        v.put("visiable", visible ? 1 : 0);
        v.put("disable", disable ? 1 : 0);
        v.put("is_base_apk", baseApk ? 1 : 0);
        v.put("base_apk_pacakge", baseApkPackage);
        v.put("base_apk_version", baseApkVersion);
        v.put("icon_url", iconUrl);
        v.put("description", description);
        v.put("last_invoke_time", lastInvokeTime);
        v.put("status", status.ordinal());
        v.put("file_type", fileType);
        v.put("need_update", needUpdate ? 1 : 0);
        v.put("swan_version", swanVersion);
        return v;
    }
}
