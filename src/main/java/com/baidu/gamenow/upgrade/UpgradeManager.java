package com.baidu.gamenow.upgrade;

import android.text.TextUtils;

import com.baidu.clientupdate.ClientUpdater;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.down.manage.Download;
import com.baidu.down.manage.DownloadManager;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.File;

/**
 * The app's own upgrade: the update the client-update SDK found, its download, and the version the
 * user has already been asked about.
 */
public final class UpgradeManager {
    public static final UpgradeManager INSTANCE = new UpgradeManager();

    private volatile ClientUpdateInfo updateInfo;

    private UpgradeManager() {
    }

    /** Asks the client-update SDK for an update; getUpdateInfo then gives it, or null. */
    public void checkUpdate() {
        ClientUpdater.checkUpdate(new ClientUpdater.Callback() {
            @Override
            public void onCompleted(ClientUpdateInfo info) {
                updateInfo = info;
            }
        });
    }

    public ClientUpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    /**
     * Downloads the update's package: at once when the user asked for it, else only on Wi-Fi. The
     * package's path is kept for isApkCached.
     */
    public void setUpgradeState(ClientUpdateInfo info, boolean byUser) {
        if (info == null || TextUtils.isEmpty(info.downloadUrl)) {
            return;
        }
        Download download = new Download();
        download.setUrl(info.downloadUrl);
        download.setWifiOnly(!byUser);
        download.setFileName("gamenow_upgrade_" + info.versionCode + ".apk");
        download.setKeyByUser(info.downloadUrl);
        DownloadManager manager = DownloadManager.getInstance(AppRuntime.getAppContext());
        manager.start(download);
        AppPreferences.setUpgradeApkPath(new File(download.getRealDownloadDir(), download.getFileName()).getAbsolutePath());
    }

    public boolean isApkCached(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** True when the user was already asked about the current update's version. */
    public boolean isUpgradeRecorded() {
        ClientUpdateInfo info = updateInfo;
        return info != null && AppPreferences.getUpgradeVersion() == info.versionCode;
    }

    /** Remembers that the user was asked about this version, and whether it was turned down. */
    public void recordUpgrade(ClientUpdateInfo info, boolean ignored) {
        if (info != null) {
            AppPreferences.setUpgradeVersion(info.versionCode);
            AppPreferences.setIsIgnoredVersion(ignored);
        }
    }
}
