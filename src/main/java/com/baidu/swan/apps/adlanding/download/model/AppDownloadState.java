package com.baidu.swan.apps.adlanding.download.model;

/**
 * The states of an app download from an ad.
 */
public enum AppDownloadState {
    NOT_START,
    DOWNLOADING,
    DOWNLOAD_PAUSED,
    DOWNLOADED,
    DOWNLOAD_FAILED,
    INSTALLED,
    DELETED
}
