package com.baidu.swan.apps.adlanding.download.callback;

import com.baidu.swan.apps.adlanding.download.model.AppDownloadState;

/**
 * Follows an app download from an ad and what follows it (install, open).
 */
public interface AppDownloadCallback {
    void onStateChange(AppDownloadState state);

    void onPackageNameChange(String packageName);

    /**
     * Returns the id the open is reported under.
     */
    String onOpenApp();

    void onInstallStart();

    void onProgressChange(int percent);

    void onOpenAppResult(boolean hasOpenAppActivity);
}
