/*
 * Implements the core bridge interface on the host side: it forwards swan calls to the registered
 * swan host, answers a fixed set of app queries with a Bundle, reacts to activity lifecycle events
 * and serves actions that arrive over IPC. Each entry point looks up the host objects from
 * VeloceHostManager at call time instead of caching them. A host registered later is therefore
 * picked up, and a missing host turns the call into a no-op or a null result. The
 * veloce_open_scheme query sends its args through VeloceIpc under an action name that
 * handleIpcCall matches, where the scheme is opened through the swan host.
 */
package com.baidu.searchbox.veloce.api;

import android.content.ComponentName;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.api.inner.SwanDelegateManager;
import com.baidu.searchbox.veloce.api.inner.VeloceStatistic;
import com.baidu.searchbox.veloce.api.loading.LoadingPageManager;
import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.interfaces.IVeloceHost;
import com.baidu.searchbox.veloce.interfaces.IVeloceHostSwan;
import com.baidu.veloce.IVeloceCoreBridge;
import com.baidu.veloce.ipc.VeloceIpc;
import com.baidu.veloce.ipc.VeloceIpcPrefs;

public class VeloceCoreBridge implements IVeloceCoreBridge {

    /**
     * 来自Veloce主进程状态统计
     */
    private void reportStat(int eventType, ComponentName componentName) {
        // Stats need a non-empty package name. If the host is supported, the event is reported for
        // any package; otherwise it is reported only for the hard-coded swan package.
        if (componentName == null || TextUtils.isEmpty(componentName.getPackageName())) {
            return;
        }
        if (SwanDelegateManager.getInstance().isSupportedHost()) {
            VeloceStatistic.statOnMainProcess(eventType, componentName.getPackageName(), null);
        } else if (componentName.getPackageName().equals("com.baidu.swan")) {
            VeloceStatistic.statOnMainProcess(eventType, componentName.getPackageName(), null);
        }
    }

    /**
     * 通知 NaApiManager Veloce 应用已启动
     */
    private void notifyAppStart(ComponentName componentName) {
        if (componentName == null) {
            return;
        }
        NaApiManager.getInstance().notifyVeloceAppStart(componentName.getPackageName());
    }

    @Override
    public Bundle callSwan(String method, Bundle args) {
        // Returns null when no swan host is registered, so callers must accept a null Bundle.
        IVeloceHostSwan hostSwan = VeloceHostManager.getInstance().getSwanHost();
        if (hostSwan == null) {
            return null;
        }
        return hostSwan.swanCall(method, args);
    }

    @Override
    public Bundle dispatchAppCall(String appId, String method, Bundle args) {
        Bundle resultBundle = null;
        // A null or empty appId or method yields null. Any other call, including an unknown
        // method, yields a non-null Bundle that may be empty.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(method)) {
            return resultBundle;
        }
        VeloceLog.debug("VeloceCoreBridge", "call():dispatchAppCallVeloce action=" + method + ",data=" + args);
        resultBundle = new Bundle();
        switch (method) {
            case "veloce_is_veloce":
                resultBundle.putBoolean("is_veloce", true);
                break;
            case "veloce_is_use_host_pass":
                boolean swanAvailable = SwanDelegateManager.getInstance().isSwanAvailable();
                resultBundle.putBoolean("is_use_host_pass", swanAvailable);
                break;
            case "veloce_get_account_info":
                IVeloceHostSwan hostSwan = VeloceHostManager.getInstance().getSwanHost();
                // If the host is absent or the account JSON is null, an empty string is stored, so
                // the key is always present.
                resultBundle.putString("account_info", (hostSwan != null && hostSwan.getAccountJson() != null) ? hostSwan.getAccountJson().toString() : "");
                break;
            case "veloce_get_host_info":
                resultBundle.putString("host_package", VeloceRuntime.getHostPkg());
                resultBundle.putString("host_version", DebugFlags.getHostVersion());
                resultBundle.putString("host_version_code", VeloceRuntime.getVersionCode());
                break;
            case "veloce_get_union_cfg":
                // The asset is read again on each call. cfgStr is null when there is no host
                // context or reading fails, so union_cfg can hold null.
                String cfgStr = VeloceHostConfig.readUnionConfigFromAssets();
                resultBundle.putString("union_cfg", cfgStr);
                break;
            case "veloce_open_scheme":
                // Nothing is added to resultBundle for this method, so the caller gets an empty
                // Bundle while the args go on to the IPC handler.
                VeloceIpc.call("inner_swan_open_scheme", args);
                break;
            default:
                break;
        }
        VeloceLog.debug("VeloceCoreBridge", "call():dispatchAppCallVeloce resultBundle=" + resultBundle);
        return resultBundle;
    }

    @Override
    public void dismissLoading() {
        LoadingPageManager.hideLoading();
    }

    @Override
    public void onHostEvent(String event, Object... args) {
        if (TextUtils.isEmpty(event)) {
            return;
        }
        // Both lifecycle events expect a ComponentName as the first argument and cast it without a
        // check.
        if (event.equals("onActivityResumed")) {
            IVeloceHost hostBridge = VeloceHostManager.getInstance().getHostBridge();
            ComponentName componentName = (ComponentName) args[0];
            // Stat reporting and the start notification need a host bridge, but the loading-page
            // check below runs even without one.
            if (hostBridge != null) {
                reportStat(6, componentName);
                notifyAppStart(componentName);
            }
            // Hides the loading page only when the swan package resumes an activity whose class
            // name contains SwanAppActivity.
            if (TextUtils.equals(componentName.getPackageName(), "com.baidu.swan") && componentName.getClassName().contains("SwanAppActivity")) {
                LoadingPageManager.hideLoading();
            }
            return;
        }
        if (event.equals("onActivityPaused")) {
            if (VeloceHostManager.getInstance().getHostBridge() != null) {
                ComponentName componentName = (ComponentName) args[0];
                reportStat(7, componentName);
            }
        }
    }

    @Override
    public Bundle handleIpcCall(String action, Bundle bundle) {
        // Starts as an empty Bundle, so unknown actions and actions that produce no data still
        // return a non-null result. Only inner_get_preference replaces it.
        Bundle bundle2 = new Bundle();
        switch (action) {
            case "inner_stat_event":
                if (bundle != null) {
                    VeloceStatistic.statOnMainProcess(bundle.getInt("event"), bundle.getString("package"), bundle.getBundle("extra"));
                }
                break;
            case "inner_swan_init_finish":
                VeloceApiManager.getInstance().notifySwanIpcReady();
                break;
            case "inner_get_preference":
                if (bundle != null) {
                    String key = bundle.getString("key");
                    // The Bundle built by VeloceIpcPrefs becomes the IPC result.
                    bundle2 = VeloceIpcPrefs.getPreference(bundle.getInt("type"), key, bundle.getSerializable("default"));
                }
                break;
            case "inner_set_preference": {
                if (bundle != null) {
                    String key = bundle.getString("key");
                    VeloceIpcPrefs.setPreference(bundle.getInt("type"), key, bundle.getSerializable("default"));
                }
                break;
            }
            case "inner_swan_open_scheme":
                // This action expects a non-null bundle that carries a scheme string.
                String scheme = bundle.getString("scheme");
                IVeloceHostSwan hostSwan = VeloceHostManager.getInstance().getSwanHost();
                if (hostSwan != null) {
                    hostSwan.openScheme(VeloceRuntime.getHostContext(), scheme, null);
                }
                break;
        }
        return bundle2;
    }

}
