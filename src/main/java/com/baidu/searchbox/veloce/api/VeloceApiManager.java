/*
 * Singleton API manager built around the swan package: it wraps install, launch, preload, update
 * checks and app info queries around the base launch path, and tracks whether swan's IPC is ready.
 * invokeSwan returns an error bundle until notifySwanIpcReady sets mIsSwanIpcReady. Listeners
 * registered before that are queued in mSwanListeners and fired once; later ones are called
 * immediately. The launch entry points check ROM support, set the loading page argument or
 * normalize the url, then reuse startVeloceApp with the swan package.
 */
package com.baidu.searchbox.veloce.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.api.inner.SwanDelegateManager;
import com.baidu.searchbox.veloce.api.launch.DownloadCacheConfig;
import com.baidu.searchbox.veloce.api.launch.VeloceBridgeService;
import com.baidu.searchbox.veloce.api.loading.LoadingPageManager;
import com.baidu.searchbox.veloce.api.loading.SwanUtils;
import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.database.PackageInfoDao;
import com.baidu.searchbox.veloce.common.database.PluginInfo;
import com.baidu.searchbox.veloce.interfaces.IVeloceGetSwanAppInfo;
import com.baidu.searchbox.veloce.interfaces.OnSwanListener;
import com.baidu.searchbox.veloce.interfaces.swan.ApsUpdateCallback;
import com.baidu.searchbox.veloce.interfaces.download.OnVeloceAppInstallCallback;
import com.baidu.veloce.helper.compat.VersionChecker;
import com.baidu.veloce.ipc.VeloceIpc;
import com.baidu.veloce.natives.ArtDex2oatExecutor;
import com.baidu.veloce.util.CompatUtils;
import com.baidu.veloce.util.VeloceStorage;

import java.util.ArrayList;
import java.util.List;

@Keep
public class VeloceApiManager extends BaseApiManager {

    /**
     * Public and non-final, so it starts as DebugFlags.DEBUG but can be changed at runtime.
     */
    public static boolean DEBUG = DebugFlags.DEBUG;

    private static final String TAG = "VeloceApiManager";

    public static final String SWAN_ILLEGAL_VERSION = "0.0.0";

    private static VeloceApiManager sInstance;

    /**
     * Set only by notifySwanIpcReady and never cleared here. It gates invokeSwan and decides
     * whether listeners are queued or called directly.
     */
    private boolean mIsSwanIpcReady;
    /**
     * Listeners waiting for swan IPC; emptied once they have been notified.
     */
    private List<OnSwanListener> mSwanListeners = new ArrayList<>();

    public synchronized static VeloceApiManager getInstance() {
        if (sInstance == null) {
            synchronized (VeloceApiManager.class) {
                if (sInstance == null) {
                    sInstance = new VeloceApiManager();
                }
            }
        }
        return sInstance;
    }

    public void checkPluginAndDeleteUnusedApp(Context appContext) {
        VeloceBridgeService.deleteUnusedVeloceApps(appContext);
    }

    public void checkUpdateAndPreload(Context appContext, boolean isTryApsUpdate,
                                      boolean forceReboot) {
        if (!isRomSupportVeloce()) {
            return;
        }
        // The anonymous ApsUpdateCallback overrides nothing, so update results fall to the
        // interface's default methods.
        SwanDelegateManager.getInstance().checkApsUpdate(appContext, isTryApsUpdate,
                new ApsUpdateCallback() {
                });
    }

    public void getSwanAppInfo(String appId, String appKey, String sessionId, String suspendId,
                               @NonNull IVeloceGetSwanAppInfo callback) {
        SwanDelegateManager.getInstance().getSwanAppInfo(appId, appKey, sessionId, suspendId,
                callback);
    }

    /**
     * Reads the stored swan plugin record. Returns an empty string, never null, when there is no
     * record or its version is null or empty.
     */
    public String getSwanVersion(Context context) {
        String version = "";
        PluginInfo info = PackageInfoDao.getInstance().getPackageInfo(context,
                "com.baidu.swan");
        if (info != null) {
            version = info.getVersion();
            if (TextUtils.isEmpty(version)) {
                version = "";
            }
        }
        return version;
    }

    @Override
    protected void initOthers() {
        // Unlike NaApiManager, this adds no bridge service preload in the sub process; only the
        // main process copies the union config.
        super.initOthers();
        if (ProcessUtils.isMainProcess()) {
            VeloceHostConfig.copyUnionConfigToSwan();
        }
    }

    public void installSwanApp(Context appContext, String apsAppId,
                               boolean installInBackground, OnVeloceAppInstallCallback callback) {
        // The aps app id is passed as the apsUrl argument, so an empty id makes the base reject
        // the install with result 0.
        installVeloceApp(appContext, "com.baidu.swan", apsAppId, installInBackground, callback);
    }

    public Bundle invokeSwan(String method, Bundle args) {
        // Before swan IPC is ready, an error bundle from VeloceIpc is returned and no call is
        // attempted.
        if (mIsSwanIpcReady) {
            return VeloceIpc.invoke("com.baidu.swan", method, args);
        }
        return VeloceIpc.errorResult(5001);
    }

    /**
     * Looks the app id up in the package database; ROM support is not consulted.
     */
    public boolean isVeloceAppExist(Context appContext, String appid) {
        return PackageInfoDao.getInstance().hasPackage(appContext, appid);
    }

    public void launchSwanApp(Context context, String appId) {
        launchSwanApp(context, appId, false);
    }

    public void launchSwanApp(Context context, String appId, boolean forceUseVeloce) {
        // This check also keeps setLoadingPageArg from running on unsupported ROMs. The flag is
        // stored before startVeloceApp shows the loading page, so it takes effect for that page.
        if (!isRomSupportVeloce()) {
            processRomNotSupport(context, appId);
            return;
        }
        LoadingPageManager.setLoadingPageArg(forceUseVeloce);
        startVeloceApp(context, "com.baidu.swan", appId);
    }

    public void notifyLoginStatusChanged() {
        // The same account sync every launch performs, for when the host's login state changes.
        SwanDelegateManager.getInstance().syncAccount();
    }

    /**
     * The ready flag is set before notifying. A listener that registers another listener from its
     * callback is therefore called directly rather than added to the list being iterated. The
     * queue is then cleared, so each queued listener fires once.
     */
    void notifySwanIpcReady() {
        mIsSwanIpcReady = true;
        if (mSwanListeners != null) {
            for (OnSwanListener listener : mSwanListeners) {
                listener.onSwanIpcReady();
            }
            mSwanListeners.clear();
        }
    }

    /**
     * Warms swan without launching it. It repeats the pre-optimization and account sync of
     * startVeloceApp, but shows no loading page and records no statistic. The bridge service is
     * started with the preload action instead of a launch.
     */
    public void preloadSwan(Context appContext) {
        if (!isRomSupportVeloce()) {
            return;
        }
        if (VersionChecker.shouldPreOpt()) {
            ArtDex2oatExecutor.preOptAsync("com.baidu.swan");
        }

        boolean containVsailorSo = VeloceHostManager.doHostHaveSailorKernel();
        // The Zeus libraries are linked only when the host carries the sailor kernel.
        if (containVsailorSo) {
            VeloceStorage.linkZeusLibs(appContext);
        }

        SwanDelegateManager.getInstance().syncAccount();

        Intent intent = new Intent();
        ComponentName comp = new ComponentName(appContext, VeloceBridgeService.class);
        intent.setComponent(comp);
        intent.setAction("com.baidu.veloce.preload_swan_runtime");
        CompatUtils.startServiceInBackground(appContext, intent);
    }

    public void registerSwanListener(OnSwanListener listener) {
        // Null listeners are ignored. Once IPC is ready, a listener is called synchronously and
        // not stored; before that it is queued.
        if (listener != null) {
            if (mIsSwanIpcReady) {
                listener.onSwanIpcReady();
                return;
            }
            if (mSwanListeners == null) {
                mSwanListeners = new ArrayList<>();
            }
            mSwanListeners.add(listener);
        }
    }

    public void setDownloadCacheDir(Context context, String internalPath) {
        DownloadCacheConfig.setCacheDir(context, internalPath);
    }

    public void startSwanApp(Context context, String url) {
        // The support check runs before normalization, so an unsupported ROM hands the raw url to
        // processRomNotSupport. A supported launch uses the url rewritten by processSwanScheme.
        if (!isRomSupportVeloce()) {
            processRomNotSupport(context, url);
            return;
        }
        String processedUrl = SwanUtils.processSwanScheme(url);
        startVeloceApp(context, "com.baidu.swan", processedUrl);
    }
}
