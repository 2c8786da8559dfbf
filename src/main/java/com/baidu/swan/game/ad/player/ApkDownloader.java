/*
 * Listens to download state changes of one ad's app and turns the DOWNLOADING, DOWNLOADED and
 * INSTALLED states into calls of the ad's matching monitor URLs through the given tracker. A
 * report equal to the previous one is dropped, and after release no state is acted on.
 * setDownloadKey must be called before onOpenApp for that callback to return the click id rather
 * than null.
 */
package com.baidu.swan.game.ad.player;

import android.content.Context;

import com.baidu.swan.apps.adlanding.download.callback.AppDownloadCallback;
import com.baidu.swan.apps.adlanding.download.model.AppDownloadState;
import com.baidu.swan.game.ad.entity.AdElementInfo;

import org.json.JSONObject;

/**
 * Follows the download of an ad's app and calls the ad's tracking URLs for its steps
 * (monitors "download_begin", "download_finish", "install_finish"), once each.
 */
class ApkDownloader implements AppDownloadCallback {
    private final AdElementInfo adInfo;
    private final AdEventTracker tracker;
    private String downloadKey;
    /**
     * The last state acted on; a report equal to it is ignored, so a state repeated back to back
     * is tracked once.
     */
    private AppDownloadState lastState;
    private boolean released;
    private boolean beginTracked;

    ApkDownloader(Context context, AdElementInfo adInfo, AdEventTracker tracker) {
        this.adInfo = adInfo;
        this.tracker = tracker;
    }

    /**
     * The click id the download belongs to.
     */
    void setDownloadKey(String downloadKey) {
        this.downloadKey = downloadKey;
    }

    void release() {
        released = true;
    }

    private void track(String event) {
        JSONObject monitors = adInfo.getMonitors();
        tracker.send(monitors.optJSONArray(event));
    }

    @Override
    public void onStateChange(AppDownloadState state) {
        if (released || state == lastState) {
            return;
        }
        lastState = state;
        // beginTracked keeps download_begin to one call even when the download goes DOWNLOADING,
        // another state, then DOWNLOADING again; the finish and install events have no such flag
        // and rely on the lastState check alone.
        if (state == AppDownloadState.DOWNLOADING && !beginTracked) {
            beginTracked = true;
            track("download_begin");
        } else if (state == AppDownloadState.DOWNLOADED) {
            track("download_finish");
        } else if (state == AppDownloadState.INSTALLED) {
            track("install_finish");
        }
    }

    @Override
    public void onPackageNameChange(String packageName) {
    }

    @Override
    public String onOpenApp() {
        return downloadKey;
    }

    @Override
    public void onInstallStart() {
    }

    @Override
    public void onProgressChange(int percent) {
    }

    @Override
    public void onOpenAppResult(boolean hasOpenAppActivity) {
    }
}
