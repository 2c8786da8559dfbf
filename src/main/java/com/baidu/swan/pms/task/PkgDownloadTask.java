/*
 * Describes one package download as a mutable record. The name and priority are fixed at
 * construction. The size, range end, status, URL, checksum and local path are set later through
 * setters.
 */
package com.baidu.swan.pms.task;

/**
 * 下载包类型的请求任务，用于包下载以及请求
 */
public class PkgDownloadTask extends PkgRequestBase {
    /**
     * Size, range end and status start at -1 until they are set.
     */
    private long fileSize = -1;
    private long rangeEnd = -1;
    private String pkgName;
    private String mPath;
    private int status = -1;
    private String downloadUrl;
    private String checksum;

    public PkgDownloadTask(String pkgName, int priority) {
        super(priority);
        this.pkgName = pkgName;
    }

    public String getPkgName() {
        return pkgName;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getRangeEnd() {
        return rangeEnd;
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

    /**
     * Each setter returns the same task, so calls chain, e.g.
     * setFileSize(n).setStatus(s).setPath(p).
     */
    public PkgDownloadTask setFileSize(long fileSize) {
        this.fileSize = fileSize;
        return this;
    }

    public PkgDownloadTask setRangeEnd(long rangeEnd) {
        this.rangeEnd = rangeEnd;
        return this;
    }

    public String getPath() {
        return mPath;
    }

    public PkgDownloadTask setStatus(int status) {
        this.status = status;
        return this;
    }

    public PkgDownloadTask setDownloadUrl(String url) {
        downloadUrl = url;
        return this;
    }

    public PkgDownloadTask setChecksum(String checksum) {
        this.checksum = checksum;
        return this;
    }

    public PkgDownloadTask setPath(String path) {
        mPath = path;
        return this;
    }
}
