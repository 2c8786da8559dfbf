/*
 * Shared base for the API managers: it gates init, install and launch on whether the ROM supports
 * the runtime, then sets up the host context, host bridge, core bridge and environment. init must
 * run first, because initOthers and other helpers read the host context it stores in
 * VeloceRuntime. The core is also initialized lazily by installVeloceApp and startVeloceApp
 * whenever VeloceConfig reports it uninitialized. Subclasses override isRomSupportVeloce and
 * initOthers to change the support test and add per-process extras.
 */
package com.baidu.searchbox.veloce.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.baidu.searchbox.veloce.api.inner.SwanDelegateManager;
import com.baidu.searchbox.veloce.api.inner.VeloceStatistic;
import com.baidu.searchbox.veloce.api.launch.VeloceLauncher;
import com.baidu.searchbox.veloce.api.loading.LoadingPageManager;
import com.baidu.searchbox.veloce.api.loading.SwanUtils;
import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.interfaces.IVeloceHost;
import com.baidu.searchbox.veloce.interfaces.IVeloceHostLite;
import com.baidu.searchbox.veloce.interfaces.download.OnVeloceAppInstallCallback;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.helper.compat.VersionChecker;
import com.baidu.veloce.natives.ArtDex2oatExecutor;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.VeloceEnvironment;

import java.util.List;

@Keep
abstract class BaseApiManager {
    private static final String TAG = "BaseApiManager";

    /**
     * Static, so callers need no manager instance; the answer comes entirely from VeloceConfig.
     */
    public static boolean isVeloceAppInstalled(String pkgName) {
        return VeloceConfig.isVeloceAppInstalled(pkgName);
    }

    private void setWebViewDataDirSuffix(Context appContext) {
        // The suffix is the current process name, so each process gets its own WebView data
        // directory; the API exists only from API 28.
        if (Build.VERSION.SDK_INT >= 28) {
            // 相同的系统WebView被用在不同进程中，可能导致冲突（潜在的crash）
            //需要告知webview进行隔离
            try {
                String processName = ProcessUtils.getProcessName(appContext);
                WebView.setDataDirectorySuffix(processName);
            } catch (Exception e) {
                // Failures are swallowed, for example the exception Android throws when the suffix
                // is set after WebView is already in use; the message is logged only in debug
                // builds.
                if (DebugFlags.DEBUG) {
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    }

    public List<PackageInfo> getInstalledPackages(int flags) {
        return VeloceAppManagerClient.getInstance().getInstalledPackages(0);
    }

    public PackageInfo getPackageInfo(String packageName, int flags) {
        return VeloceAppManagerClient.getInstance().getPackageInfo(packageName, 0);
    }

    /**
     * Does nothing on an unsupported ROM. The host context is stored in any process, but bridges,
     * core and extras are set up only in the main process or the sub process.
     */
    public void init(Context context, IVeloceHost hostBridge) {
        if (isRomSupportVeloce()) {
            VeloceRuntime.initHostContext(context);
            if (ProcessUtils.isMainProcess() || ProcessUtils.isSubProcess()) {
                initOnAllProcess(context, hostBridge);
                initOthers();
            }
        }
    }

    /**
     * Although named for all processes, init only reaches this in the main or sub process; each
     * call installs a fresh VeloceCoreBridge before the core is initialized.
     */
    public void initOnAllProcess(Context context, IVeloceHost hostBridge) {
        VeloceHostManager.getInstance().setHostBridge(hostBridge);
        VeloceConfig.getInstance().setCoreBridge(new VeloceCoreBridge());
        VeloceEnvironment.prepare();
        initVeloceCore(context);
    }

    /**
     * Relies on the context saved by init. The base only sets the WebView suffix in the main
     * process; subclasses call super and then add their own steps.
     */
    protected void initOthers() {
        Context context = VeloceRuntime.getHostContext();
        if (ProcessUtils.isMainProcess()) {
            setWebViewDataDirSuffix(context);
        }
    }

    /**
     * Package-private so subclasses can trigger core init on demand; install and launch call it
     * when isInitialized is false.
     */
    void initVeloceCore(Context context) {
        VeloceConfig.getInstance().initCore(context);
    }

    /**
     * An unsupported ROM, an empty appKey or an empty apsUrl is rejected with result 0 to the
     * callback plus a toast saying the feature is unsupported. Otherwise the core is initialized
     * if needed and installApp2 does the work.
     */
    public void installVeloceApp(Context context, String appKey, String apsUrl, boolean auto, OnVeloceAppInstallCallback callback) {
        try {
            if (!isRomSupportVeloce() || TextUtils.isEmpty(appKey) || TextUtils.isEmpty(apsUrl)) {
                // The callback is optional; when it is null the toast still shows.
                if (callback != null) {
                    callback.onInstallFinished(0);
                }
                Toast.makeText(context, "您的手机暂不支持该功能", Toast.LENGTH_LONG).show();
                return;
            }
            if (!VeloceConfig.getInstance().isInitialized()) {
                initVeloceCore(context);
            }
            VeloceInstallManager.getInstance().installApp2(context, appKey, apsUrl, auto, callback);
        } catch (Exception e) {
            if (callback != null) {
                try {
                    callback.onInstallFinished(0);
                } catch (Exception e2) {
                    VeloceLog.error(TAG, e.toString());
                }
            }
        }
    }

    /**
     * Subclasses override this, which changes the gate for init, installVeloceApp and
     * startVeloceApp.
     */
    public boolean isRomSupportVeloce() {
        return VeloceRuntime.isRomSupportVeloce();
    }

    void processRomNotSupport(Context context, String url) {
        // An IVeloceHostLite host handles the unsupported case itself. Any other bridge, including
        // null, falls back to the toast. The error statistic is recorded in both cases, with the
        // SDK level in the message.
        IVeloceHost hostBridge = VeloceHostManager.getInstance().getHostBridge();
        if (hostBridge instanceof IVeloceHostLite) {
            ((IVeloceHostLite) hostBridge).processRomNotSupport(context, url);
        } else {
            Toast.makeText(context, "您的手机暂不支持该功能", Toast.LENGTH_LONG).show();
        }
        VeloceStatistic.statError(4000, "com.baidu.swan", "" + Build.VERSION.SDK_INT + " not support!");
    }

    public void startVeloceApp(Context context, String pkgName, String url) {
        // Unsupported ROMs go to processRomNotSupport and the launch stops there.
        if (!isRomSupportVeloce()) {
            processRomNotSupport(context, url);
            return;
        }
        // Pre-optimization of the package runs asynchronously, so it overlaps the rest of the
        // launch.
        if (VersionChecker.shouldPreOpt()) {
            ArtDex2oatExecutor.preOptAsync(pkgName);
        }
        // With no url the start statistic is keyed by the package name; otherwise it uses the swan
        // app key extracted from the url.
        if (TextUtils.isEmpty(url)) {
            VeloceStatistic.statOnMainProcess(8, pkgName, null);
        } else {
            VeloceStatistic.statOnMainProcess(8, SwanUtils.getSwanAppKey(url), null);
        }
        // The loading page is requested before core init and the launch.
        LoadingPageManager.showLoadingPage(context, pkgName, url);
        if (!VeloceConfig.getInstance().isInitialized()) {
            initVeloceCore(context);
        }
        // The account is synced on every launch before handing off to VeloceLauncher.
        SwanDelegateManager.getInstance().syncAccount();
        VeloceLauncher.getInstance().launchApp(context, pkgName, url);
    }
}
