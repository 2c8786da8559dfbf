/*
 * Singleton API manager that narrows the support gate to VeloceRuntime.isRomSupportNa, extends
 * per-process init, and adds lifecycle, cache, uninstall and close helpers. startVeloceApp stores
 * a per-package start callback in mStartCallbacks. notifyVeloceAppStart later fires it with true,
 * removes it and records a statistic; on unsupported ROMs the callback is answered false at once.
 * Lifecycle callbacks are kept per owner in LifecycleHelper: added, removed singly by id, or
 * cleared by owner.
 */
package com.baidu.searchbox.veloce.api;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.baidu.searchbox.veloce.api.inner.VeloceStatistic;
import com.baidu.searchbox.veloce.api.launch.VeloceBridgeService;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.interfaces.OnVeloceAppStartCallback;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.client.VeloceAppClientImpl;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.server.lifecycle.IActivityLifecycle;
import com.baidu.veloce.server.lifecycle.LifecycleHelper;
import com.baidu.veloce.util.CompatUtils;
import com.baidu.veloce.util.VeloceStorage;

import java.util.HashMap;
import java.util.Map;

@Keep
public class NaApiManager extends BaseApiManager {

    /**
     * Created lazily by getInstance and never reset.
     */
    private static NaApiManager sInstance;

    /**
     * Pending start callbacks keyed by package name; a second start of the same package before
     * notification replaces the earlier callback.
     */
    private Map<String, OnVeloceAppStartCallback> mStartCallbacks = new HashMap<>();

    public synchronized static NaApiManager getInstance() {
        if (sInstance == null) {
            synchronized (NaApiManager.class) {
                if (sInstance == null) {
                    sInstance = new NaApiManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Explicit component intent with no action, so the service gets a plain start, unlike the
     * preload action VeloceApiManager sends.
     */
    private void preloadBridgeService(Context appContext) {
        Intent intent = new Intent();
        ComponentName comp = new ComponentName(appContext, VeloceBridgeService.class);
        intent.setComponent(comp);
        CompatUtils.startServiceInBackground(appContext, intent);
    }

    public void clearLifecycleCallback(String owner) {
        LifecycleHelper.removeAll(owner);
    }

    public void closeVeloceApp() {
        // Acts only in the main process: it finishes that process's activities, then asks the app
        // manager client to kill the current pid. Exceptions are printed and swallowed.
        if (ProcessUtils.isMainProcess()) {
            try {
                VeloceAppClientImpl.getInstance().finishProcessActivities();
                VeloceAppManagerClient.getInstance().killProcess(android.os.Process.myPid());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public String getAppPkgInCurProcess() {
        return VeloceConfig.getInstance().getCurrentAppPkg();
    }

    /**
     * Uses the host context saved at init, so init must have run.
     */
    public long getVeloceAppCacheSize(String pkgName) {
        return VeloceStorage.getCacheSize(VeloceRuntime.getHostContext(), pkgName);
    }

    @Override
    protected void initOthers() {
        super.initOthers();
        Context context = VeloceRuntime.getHostContext();
        if (ProcessUtils.isSubProcess()) {
            preloadBridgeService(context);
        }
        if (ProcessUtils.isMainProcess()) {
            VeloceHostConfig.copyUnionConfigToSwan();
        }
    }

    @Override
    public boolean isRomSupportVeloce() {
        return VeloceRuntime.isRomSupportNa();
    }

    /**
     * Called when a package has started. It does nothing if no callback is pending. Otherwise the
     * callback gets true and its entry is removed, so each registration fires at most once, and
     * the start statistic is recorded.
     */
    void notifyVeloceAppStart(String pkgName) {
        if (mStartCallbacks != null && mStartCallbacks.containsKey(pkgName)) {
            OnVeloceAppStartCallback callback = mStartCallbacks.get(pkgName);
            if (callback != null) {
                callback.onStartResult(true);
                mStartCallbacks.remove(pkgName);
                VeloceStatistic.statOnMainProcess(9, pkgName, null);
            }
        }
    }

    public void registerLifecycleCallback(String owner, IActivityLifecycle callback) {
        // Null callbacks are ignored; the owner is passed through as is.
        if (callback != null) {
            LifecycleHelper.add(owner, callback);
        }
    }

    /**
     * The base launch runs first. If the ROM is unsupported the base has already handled it and
     * the callback is told false right away; otherwise the callback waits in mStartCallbacks until
     * notifyVeloceAppStart.
     */
    public void startVeloceApp(@NonNull Context context, @NonNull String pkgName, String url, OnVeloceAppStartCallback callback) {
        super.startVeloceApp(context, pkgName, url);
        if (callback != null) {
            if (!isRomSupportVeloce()) {
                callback.onStartResult(false);
            } else {
                mStartCallbacks.put(pkgName, callback);
            }
        }
    }

    /**
     * Returns VeloceConfig's uninstall result unchanged.
     */
    public int uninstallPackage(String pkgName) {
        return VeloceConfig.getInstance().uninstall(pkgName);
    }

    public void unregisterLifecycleCallback(String owner, int owenrCallbackId) {
        LifecycleHelper.remove(owner, owenrCallbackId);
    }
}
