package com.baidu.gamenow.upgrade;

import android.content.Context;
import android.os.Environment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Metadata;

import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.gamenow.base.device.DeviceState;
import com.baidu.gamenow.util.CommonUtils;
import com.baidu.gamenow.util.FileUtilsKt;
import com.baidu.gamenow.util.NetworkUtilsKt;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.File;

@Metadata(mv = {1, 1, 15}, d1 = "\0&\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\b\u00c6\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0006\u001a\u00020\u0007H\u0002J\u0010\u0010\b\u001a\u00020\t2\b\u0010\n\u001a\u0004\u0018\u00010\u000bR\u000e\u0010\u0003\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0R\u000e\u0010\u0005\u001a\u00020\u0004X\u0082T\u00a2\u0006\u0002\n\0\u00a8\u0006\f", d2 = {"Lcom/baidu/gamenow/upgrade/AppPreUpgradeManager;", "", "()V", "MIN_BATTERY_LEVEL", "", "MIN_SDCARD_SIZE", "isSpaceEnough", "", "preloadApk", "", "clientInfo", "Lcom/baidu/clientupdate/appinfo/ClientUpdateInfo;", "app_logbetaRelease"})
public final class AppPreUpgradeManager {
    public static final AppPreUpgradeManager INSTANCE = new AppPreUpgradeManager();
    private static final int MIN_BATTERY_LEVEL = 30;
    private static final int MIN_SDCARD_SIZE = 1073741824;

    private AppPreUpgradeManager() {
    }

    private final boolean isSpaceEnough() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        Intrinsics.checkExpressionValueIsNotNull(externalStorageDirectory, "Environment.getExternalStorageDirectory()");
        return FileUtilsKt.getAvailableBytes(externalStorageDirectory) > ((long) MIN_SDCARD_SIZE);
    }

    // Starts a background download of the upgrade only on Wi-Fi, with enough battery and free storage.
    public final void preloadApk(ClientUpdateInfo clientInfo) {
        if (clientInfo != null && AppPreferences.isOpenWiFiUpgradeApp() && !UpgradeManager.INSTANCE.isApkCached(AppPreferences.getUpgradeApkPath())) {
            Context appContext = AppRuntime.getAppContext();
            Intrinsics.checkExpressionValueIsNotNull(appContext, "AppRuntime.getAppContext()");
            if (NetworkUtilsKt.isWifiNetworkConnected(appContext) && (DeviceState.INSTANCE.isCharging() || DeviceState.INSTANCE.getBatteryLevel() >= MIN_BATTERY_LEVEL) && isSpaceEnough()) {
                UpgradeManager.INSTANCE.setUpgradeState(clientInfo, false);
            }
        }
    }
}
