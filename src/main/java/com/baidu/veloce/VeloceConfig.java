package com.baidu.veloce;

import android.content.Context;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.veloce.hook.base.HookManager;
import com.baidu.veloce.ipc.VeloceIpcPrefs;
import com.baidu.veloce.pm.IAppInstallCallback;
import com.baidu.veloce.pm.VeloceAppManagerClient;

import java.util.List;

/**
 * The engine's core in one process: its context, its host bridge, and the package manager
 * service reached through VeloceAppManagerClient.
 */
public class VeloceConfig {
    private static final VeloceConfig sInstance = new VeloceConfig();

    private Context mContext;
    private IVeloceCoreBridge mCoreBridge;
    private LoadingView mLoadingView;

    public static VeloceConfig getInstance() {
        return sInstance;
    }

    /**
     * Whether the package is installed in the engine; the package manager service keeps this
     * flag (app_installed_<pkg>) for every process.
     */
    public static boolean isVeloceAppInstalled(String pkgName) {
        return VeloceIpcPrefs.getBoolean("app_installed_" + pkgName, false);
    }

    /**
     * Keeps the application context and binds the package manager service. A process that runs
     * hosted apps also gets the framework hooks, the instrumentation first, on the first call.
     */
    public void initCore(Context context) {
        boolean first = mContext == null;
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (VeloceRuntime.getHostContext() == null) {
            VeloceRuntime.initHostContext(mContext);
        }
        if (VeloceAppManagerClient.getInstance().getContext() == null) {
            VeloceAppManagerClient.getInstance().attach(mContext);
        }
        if (first && ProcessUtils.isPluginProcess()) {
            HookManager.getInstance().installAll(mContext);
        }
    }

    public boolean isInitialized() {
        return mContext != null;
    }

    /**
     * True once the package manager service is connected.
     */
    public boolean isReady() {
        return VeloceAppManagerClient.getInstance().isConnected();
    }

    public Context getContext() {
        return mContext != null ? mContext : VeloceRuntime.getHostContext();
    }

    public String getHostPackageName() {
        return getContext().getPackageName();
    }

    public void setCoreBridge(IVeloceCoreBridge bridge) {
        mCoreBridge = bridge;
    }

    public IVeloceCoreBridge getCoreBridge() {
        return mCoreBridge;
    }

    public void setLoadingView(LoadingView loadingView) {
        mLoadingView = loadingView;
    }

    public LoadingView getLoadingView() {
        return mLoadingView;
    }

    /**
     * The hosted app running in this process, null in the host's own processes.
     */
    public String getCurrentAppPkg() {
        List<String> pkgs = VeloceAppManagerClient.getInstance().getPackageNameByPid(android.os.Process.myPid());
        return pkgs != null && !pkgs.isEmpty() ? pkgs.get(0) : null;
    }

    /**
     * flags 2 replaces an installed package; the callback gets 1, -1 (installed), -2 (not a
     * package) or -110 (failed).
     */
    public void installPackage(String path, int flags, IAppInstallCallback callback) {
        VeloceAppManagerClient.getInstance().installPackage(path, flags, callback);
    }

    /**
     * Stops and deletes an installed package; 1 on success, -1 otherwise.
     */
    public int uninstall(String pkgName) {
        return VeloceAppManagerClient.getInstance().deletePackage(pkgName, 0);
    }
}
