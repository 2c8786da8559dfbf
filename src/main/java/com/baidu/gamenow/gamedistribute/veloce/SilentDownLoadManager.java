package com.baidu.gamenow.gamedistribute.veloce;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;

import com.baidu.appsearch.permissiongranter.PermissionManager;
import com.baidu.gamenow.asevent.EventCenter;
import com.baidu.gamenow.asevent.IEventHandler;
import com.baidu.gamenow.base.device.DeviceState;
import com.baidu.gamenow.util.NetworkUtilsKt;
import com.baidu.gamenow.util.FileUtilsKt;
import com.baidu.gamenow.event.NetworkChangeEvent;
import com.baidu.gamenow.service.game.BaseGameInfo;
import com.baidu.gamenow.service.utils.AppBackgroundEvent;
import com.baidu.gamenow.service.config2.AppPreferences;
import com.baidu.gamenow.service.config2.RomIntentsKt;
import com.baidu.gamenow.service.veloce.IVeloceAppDownloadCallBack;
import com.baidu.gamenow.service.veloce.IVeloceAppInstallCallBack;
import com.baidu.gamenow.service.veloce.VeloceLauncher;
import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.searchbox.common.runtime.AppRuntime;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import kotlin.Metadata;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;

@Metadata(mv = {1, 1, 15}, d1 = {"\0]\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u0005\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\b\u0003\n\u0002\u0010\u000b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010!\n\u0002\b\t\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0004\n\u0002\u0010\u001e\n\u0002\b\u0005*\u0001\u0016\u0018\0 22\u00020\u0001:\u000223B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010&\u001a\u00020\u0019H\u0002J\u0010\u0010'\u001a\u00020(2\u0006\u0010)\u001a\u00020*H\u0002J\b\u0010+\u001a\u00020(H\u0002J\u0006\u0010,\u001a\u00020(J\u0006\u0010-\u001a\u00020(J\u0014\u0010!\u001a\u00020(2\f\u0010.\u001a\b\u0012\u0004\u0012\u00020\u00100/J\b\u00100\u001a\u00020(H\u0002J\b\u00101\u001a\u00020(H\u0002R\u0014\u0010\u0003\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006R\u0014\u0010\u0007\u001a\u00020\u0004X\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\b\u0010\u0006R\u0014\u0010\t\u001a\u00020\nX\u0086D\u00a2\u0006\b\n\0\u001a\u0004\b\u000b\u0010\fR\u000e\u0010\r\u001a\u00020\u000eX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001c\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014R\u0010\u0010\u0015\u001a\u00020\u0016X\u0082\u000e\u00a2\u0006\u0004\n\u0002\u0010\u0017R\u000e\u0010\u0018\u001a\u00020\u0019X\u0082\u000e\u00a2\u0006\u0002\n\0R\u000e\u0010\u001a\u001a\u00020\u001bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\u001c\u001a\u00020\u001bX\u0082\u000e\u00a2\u0006\u0002\n\0R \u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u00100\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001f\u0010 \"\u0004\b!\u0010\"R \u0010#\u001a\b\u0012\u0004\u0012\u00020\n0\u001eX\u0086\u000e\u00a2\u0006\u000e\n\0\u001a\u0004\b$\u0010 \"\u0004\b%\u0010\"\u00a8\u00064"}, d2 = {"Lcom/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager;", "", "()V", "MIN_BATTERY_LEVEL", "", "getMIN_BATTERY_LEVEL", "()I", "MIN_SDCARD_SIZE", "getMIN_SDCARD_SIZE", "TAG", "", "getTAG", "()Ljava/lang/String;", "batteryObserver", "Ljava/util/Observer;", "currentVeloceAppInfo", "Lcom/baidu/gamenow/service/veloce/db/VeloceAppInfo;", "getCurrentVeloceAppInfo", "()Lcom/baidu/gamenow/service/veloce/db/VeloceAppInfo;", "setCurrentVeloceAppInfo", "(Lcom/baidu/gamenow/service/veloce/db/VeloceAppInfo;)V", "downloadCallBack", "com/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager$downloadCallBack$1", "Lcom/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager$downloadCallBack$1;", "isBackground", "", "mBackgroundHandler", "Lcom/baidu/gamenow/asevent/IEventHandler;", "networkEvent", "silentDownloadList", "", "getSilentDownloadList", "()Ljava/util/List;", "setSilentDownloadList", "(Ljava/util/List;)V", "silentDownloadedList", "getSilentDownloadedList", "setSilentDownloadedList", "isSpaceEnough", "onAppBackgroundEvent", "", "event", "Lcom/baidu/gamenow/service/utils/AppBackgroundEvent;", "pauseSilentDownload", "release", "setDownloadedVeloceApp", "veloceList", "", "silentDownload", "startSilentDownload", "Companion", "SilentDownLoadManager", "business_game_distribute_release"})
public final class SilentDownLoadManager {
    public static final Companion Companion = new Companion();
    private boolean isBackground;
    private VeloceAppInfo currentVeloceAppInfo;
    
    private final int MIN_BATTERY_LEVEL = 25;
    
    private final int MIN_SDCARD_SIZE = -1073741824;
    
    private final String TAG = "SilentDownloadManager";
    
    private List<VeloceAppInfo> silentDownloadList = new ArrayList<>();
    
    private List<String> silentDownloadedList = new ArrayList<>();
    
    private IVeloceAppDownloadCallBack downloadCallBack;
    
    private Observer batteryObserver;
    
    private IEventHandler networkEvent;
    
    private final IEventHandler mBackgroundHandler;
    
    public SilentDownLoadManager() {
        super();
        downloadCallBack = new IVeloceAppDownloadCallBack() {
            @Override
            public void onDownloadSuccess(String packageName, String filePath) {
                if (packageName != null && packageName.length() != 0) {
                    VeloceAppInfo info = SilentDownLoadManager.this.getCurrentVeloceAppInfo();
                    if (TextUtils.equals(packageName, info != null ? info.getPackageName() : null)) {
                        Context appContext = AppRuntime.getAppContext();
                        VeloceLauncher.Companion.getInstance().installVeloceApp(appContext, packageName,
                                new IVeloceAppInstallCallBack() {
                            @Override
                            public void onInstallSuccess(String pkg) {
                                if (Intrinsics.areEqual(pkg, packageName)) {
                                    SilentDownLoadManager.this.setDownloadedVeloceApp();
                                    VeloceLauncher.Companion.getInstance().removeInstallCallBack(this);
                                }
                            }

                            @Override
                            public void onInstallFail(String pkg) {
                                if (Intrinsics.areEqual(pkg, packageName)) {
                                    SilentDownLoadManager.this.setDownloadedVeloceApp();
                                    VeloceLauncher.Companion.getInstance().removeInstallCallBack(this);
                                }
                            }

                            @Override
                            public void onInstallStatus(String pkg, int progress) {
                            }
                        }, true);
                    }
                }
            }

            @Override
            public void onDownloadProgress(String packageName, long current, long total, long speed) {
            }

            @Override
            public void onDownloadFail(String packageName) {
                if (packageName != null && packageName.length() != 0) {
                    VeloceAppInfo info = SilentDownLoadManager.this.getCurrentVeloceAppInfo();
                    if (packageName.equals(info != null ? info.getPackageName() : null)) {
                        SilentDownLoadManager.this.setDownloadedVeloceApp();
                    }
                }
            }

            @Override
            public void onDownloadStart(String packageName) {
            }

            @Override
            public void onDownloadPause(String packageName) {
            }

            @Override
            public void onApkReady(String packageName, String apkPath, Integer downloadSource) {
            }

            public void onDownloadCancel(String packageName) {
                if (packageName != null && packageName.length() != 0) {
                    VeloceAppInfo info = SilentDownLoadManager.this.getCurrentVeloceAppInfo();
                    if (packageName.equals(info != null ? info.getPackageName() : null)) {
                        SilentDownLoadManager.this.setDownloadedVeloceApp();
                    }
                }
            }
        };
        batteryObserver = new Observer() {
            @Override
            public final void update(Observable observable, Object arg) {
                if (DeviceState.INSTANCE.isPowerSaveMode()
                        || DeviceState.INSTANCE.getBatteryLevel() < SilentDownLoadManager.this.getMIN_BATTERY_LEVEL()) {
                    pauseSilentDownload();
                }
                if (isBackground && !DeviceState.INSTANCE.isPowerSaveMode()
                        && DeviceState.INSTANCE.getBatteryLevel() > SilentDownLoadManager.this.getMIN_BATTERY_LEVEL()) {
                    startSilentDownload();
                }
            }
        };
        networkEvent = new IEventHandler() {
            @Override
            public final void handleEvent(String eventName, Bundle bundle) {
                Integer[] states = {2, 6, 5, 3, 1, 13};
                VeloceAppInfo info = SilentDownLoadManager.this.getCurrentVeloceAppInfo();
                if (ArraysKt.contains(states, info != null ? Integer.valueOf(info.getState()) : null)) {
                    switch (new NetworkChangeEvent(bundle).getNetworkType()) {
                        case -1:
                            if (SilentDownLoadManager.this.getCurrentVeloceAppInfo() != null) {
                                pauseSilentDownload();
                            }
                            break;
                        case 0:
                            if (SilentDownLoadManager.this.getCurrentVeloceAppInfo() != null && isBackground) {
                                startSilentDownload();
                            }
                            break;
                        case 1:
                            if (SilentDownLoadManager.this.getCurrentVeloceAppInfo() != null) {
                                pauseSilentDownload();
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        mBackgroundHandler = new IEventHandler() {
            @Override
            public final void handleEvent(String eventName, Bundle bundle) {
                if (Intrinsics.areEqual(eventName, "com.baidu.gamenow.app.background") && bundle != null) {
                    onAppBackgroundEvent(new AppBackgroundEvent(bundle));
                }
            }
        };
        EventCenter.getInstance(AppRuntime.getAppContext())
                .register("com.baidu.gamenow.app.background", mBackgroundHandler);
        EventCenter.getInstance(AppRuntime.getAppContext()).register("NETWORK_CHANGE_EVENT", networkEvent);
    }
    
    private final void onAppBackgroundEvent(AppBackgroundEvent event) {
        if (isBackground != event.isBackground()) {
            isBackground = event.isBackground();
            if (isBackground) {
                startSilentDownload();
            } else {
                pauseSilentDownload();
            }
        }
    }
    
    private final void startSilentDownload() {
        if (AppPreferences.isOpenWiFiPreload()) {
            Context appContext = AppRuntime.getAppContext();
            if (NetworkUtilsKt.isWifiNetworkConnected(appContext) && isSpaceEnough() && !DeviceState.INSTANCE.isPowerSaveMode()
                    && DeviceState.INSTANCE.getBatteryLevel() >= MIN_BATTERY_LEVEL) {
                Collection<VeloceAppInfo> pending = silentDownloadList;
                if (pending != null && !pending.isEmpty()) {
                    DeviceState.INSTANCE.addObserver(batteryObserver);
                    if (RomIntentsKt.needCheckPermission()) {
                        PermissionManager instance = PermissionManager.getInstance();
                        Context context = AppRuntime.getAppContext();
                        if (instance.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE",
                                context.getPackageName()) == 0) {
                            silentDownload();
                        }
                    } else {
                        silentDownload();
                    }
                } else {
                    silentDownload();
                }
            }
        }
    }
    
    private final void silentDownload() {
        if (silentDownloadList.size() == 0) {
            VeloceLauncher.Companion.getInstance().removeDownloadCallBack(downloadCallBack);
            DeviceState.INSTANCE.deleteObserver(batteryObserver);
        } else {
            this.currentVeloceAppInfo = silentDownloadList.get(0);
            VeloceAppInfo info = this.currentVeloceAppInfo;
            if (info != null) {
                if (VeloceLauncher.Companion.getInstance().isVeloceAppInstalled(info.getPackageName())) {
                    setDownloadedVeloceApp();
                } else {
                    VeloceLauncher.Companion.getInstance().addDownloadCallBack(downloadCallBack);
                    // mask 8 leaves the last flag at its default value
                    VeloceLauncher.startDownload(VeloceLauncher.Companion.getInstance(), info, true,
                            (BaseGameInfo) VeloceGameInfoStore.Companion.getGameInfoMap().get(info.getPackageName()),
                            false, 8, null);
                }
            }
        }
    }
    
    private final void pauseSilentDownload() {
        VeloceAppInfo info = this.currentVeloceAppInfo;
        if (info != null) {
            VeloceLauncher.Companion.getInstance().pauseDownload(info);
        }
    }
    
    private final boolean isSpaceEnough() {
        File externalStorageDirectory = Environment.getExternalStorageDirectory();
        return FileUtilsKt.getAvailableBytes(externalStorageDirectory) > (MIN_SDCARD_SIZE & 0xFFFFFFFFL);
    }
    
    // Queues the given apps, skipping those already downloaded.
    public final void setSilentDownloadList(Collection<VeloceAppInfo> veloceList) {
        for (VeloceAppInfo info : veloceList) {
            if (!silentDownloadedList.contains(info.getPackageName())) {
                silentDownloadList.add(info);
            }
        }
    }
    
    public final int getMIN_BATTERY_LEVEL() {
        return MIN_BATTERY_LEVEL;
    }
    
    public final VeloceAppInfo getCurrentVeloceAppInfo() {
        return currentVeloceAppInfo;
    }
    
    public final void setDownloadedVeloceApp() {
        VeloceAppInfo info = this.currentVeloceAppInfo;
        if (info != null) {
            silentDownloadedList.add(info.getPackageName());
            silentDownloadList.remove(info);
            if (isBackground) {
                startSilentDownload();
            }
        }
    }
    
    @Metadata(mv = {1, 1, 15}, d1 = {"\0\u0014\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\b\u00c2\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002R\u0011\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\b\n\0\u001a\u0004\b\u0005\u0010\u0006\u00a8\u0006\u0007"}, d2 = {"Lcom/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager$SilentDownLoadManager;", "", "()V", "instance", "Lcom/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager;", "getInstance", "()Lcom/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager;", "business_game_distribute_release"})
    private static final class SingletonHolder {
        private static final com.baidu.gamenow.gamedistribute.veloce.SilentDownLoadManager manager = new com.baidu.gamenow.gamedistribute.veloce.SilentDownLoadManager();
        public static final com.baidu.gamenow.gamedistribute.veloce.SilentDownLoadManager.SingletonHolder INSTANCE = new com.baidu.gamenow.gamedistribute.veloce.SilentDownLoadManager.SingletonHolder();
        
        public final com.baidu.gamenow.gamedistribute.veloce.SilentDownLoadManager getInstance() {
            return manager;
        }
        
        private SingletonHolder() {
            super();
        }
    }
    
    @Metadata(mv = {1, 1, 15}, d1 = {"\0\u0012\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\b\u0086\u0003\u0018\u00002\u00020\u0001B\u0007\b\u0002\u00a2\u0006\u0002\u0010\u0002J\u0006\u0010\u0003\u001a\u00020\u0004\u00a8\u0006\u0005"}, d2 = {"Lcom/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager$Companion;", "", "()V", "getInstance", "Lcom/baidu/gamenow/gamedistribute/veloce/SilentDownLoadManager;", "business_game_distribute_release"})
    public static final class Companion {
        
        public final com.baidu.gamenow.gamedistribute.veloce.SilentDownLoadManager getInstance() {
            return SingletonHolder.INSTANCE.getInstance();
        }
        
        private Companion() {
            super();
        }
    }
}
