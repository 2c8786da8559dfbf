// Stand-in for the Baidu download SDK's download record (com.baidu.down.manage).
package com.baidu.down.manage;

public class Download {
    public enum DownloadState {
        WAITING,
        DOWNLOADING,
        /** Waiting for Wi-Fi (auto pause) */
        PAUSE,
        FINISH,
        FAILED
    }

    volatile long id;
    private String url;
    private String fileName;
    private String keyByUser;
    private boolean wifiOnly;
    String source;
    volatile DownloadState state = DownloadState.WAITING;
    volatile String realDownloadDir;
    volatile long totalBytes = -1;
    volatile long currentBytes;
    volatile boolean autoPause;
    volatile OnStateChangeListener listener;

    /** Told on the download's thread when it has finished, failed or paused. */
    public interface OnStateChangeListener {
        void onStateChanged(Download download);
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.listener = listener;
    }

    public long getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getKeyByUser() {
        return keyByUser;
    }

    public void setKeyByUser(String keyByUser) {
        this.keyByUser = keyByUser;
    }

    public boolean isWifiOnly() {
        return wifiOnly;
    }

    public void setWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
    }

    public DownloadState getState() {
        return state;
    }

    public String getRealDownloadDir() {
        return realDownloadDir;
    }

    /** Percent done, 0 to 100; 0 while the size is unknown. */
    public int getCurrentProgress() {
        if (state == DownloadState.FINISH) {
            return 100;
        }
        return totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0;
    }

    /** True when paused by the manager (a Wi-Fi-only download off Wi-Fi), not by the user. */
    public boolean isAutoPause() {
        return autoPause;
    }
}
