/*
 * Builds statistic events as a Bundle of string extras and hands them to the host bridge, either
 * directly in the main process or over IPC from other processes. Each public stat method fills its
 * own keys, such as install status, error code and message, or install page, and passes a fixed
 * event id to statOnMainProcess. That method checks the current process and either calls statEvent
 * on the host bridge or posts a task that calls VeloceIpc with "inner_stat_event". The
 * two-argument statEvent skips that check and reports with no extras from whatever process calls
 * it.
 */
package com.baidu.searchbox.veloce.api.inner;

import android.os.Bundle;
import android.support.annotation.Keep;

import com.baidu.searchbox.veloce.api.VeloceHostManager;
import com.baidu.searchbox.veloce.api.launch.VeloceLauncher;
import com.baidu.searchbox.veloce.api.loading.SwanUtils;
import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.NetworkUtils;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.interfaces.IVeloceHost;
import com.baidu.veloce.ipc.VeloceIpc;

@Keep
public class VeloceStatistic {
    private static final String TAG = "VeloceStatistic";
    private static final String METHOD_ADD_INSTALL_EVENT = "add_install_event";
    
    public static void installStatusStat(String pkg, boolean silence, String value) {
        Bundle extra = new Bundle();
        extra.putString("value", value);
        // The flag travels as the string "1" or "0", not as a boolean.
        extra.putString("is_silence", silence ? "1" : "0");
        extra.putString("network", NetworkUtils.getNetworkType(VeloceRuntime.getHostContext()));
        // source and appKey come from the scheme currently held by VeloceLauncher, not from pkg.
        String swanScheme = VeloceLauncher.getInstance().getSwanScheme();
        extra.putString("source", SwanUtils.getSwanOpenSource(swanScheme));
        extra.putString("appKey", SwanUtils.getSwanAppKey(swanScheme));
        statOnMainProcess(1, pkg, extra);
    }
    
    public static void statError(int errCode, String pkg, String errMsg) {
        Bundle extra = new Bundle();
        extra.putString("error", String.valueOf(errCode));
        // For example, errCode 5 with errMsg "timeout" gives "[5]timeout".
        extra.putString("extra", "[" + errCode + "]" + errMsg);
        statOnMainProcess(10, pkg, extra);
    }
    
    public static void statEvent(int eventId, String pkg) {
        statEvent(eventId, pkg, null);
    }
    
    private static void statEvent(int eventId, String pkg, Bundle extra) {
        IVeloceHost iVeloceHost = VeloceHostManager.getInstance().getHostBridge();
        // With no host bridge registered, the event is dropped silently.
        if (null != iVeloceHost) {
            iVeloceHost.onStatisticEvent(eventId, pkg, extra);
        }
    }
    
    public static void statInstallTimeEvent(String page, String swanScheme) {
        Bundle extra = new Bundle();
        extra.putString("page", page);
        extra.putString("source", SwanUtils.getSwanOpenSource(swanScheme));
        extra.putString("appKey", SwanUtils.getSwanAppKey(swanScheme));
        // Install time events are always filed under com.baidu.swan, whatever scheme is passed.
        statOnMainProcess(15, "com.baidu.swan", extra);
    }
    
    public static void statOnMainProcess(final int eventId, final String pkg, final Bundle extra) {
        boolean isMainProcess = ProcessUtils.isMainProcess();
        if (isMainProcess) {
            statEvent(eventId, pkg, extra);
        } else {
            // Exceptions thrown while scheduling are swallowed, so a failed post drops the event.
            // Errors inside run happen on the executor and are not caught here.
            try {
                // forward the event to the main process over IPC
                ExecutorUtils.execute(new Runnable(){
                    @Override
                    public void run() {
                        Bundle args = new Bundle();
                        args.putInt("event", eventId);
                        args.putString("package", pkg);
                        // The extras are nested under "extra" rather than merged, and may be null
                        // because this method is public.
                        args.putBundle("extra", extra);
                        VeloceIpc.call("inner_stat_event", args);
                    }
                });
            } catch (Exception e) {
            }
        }
    }
    
}
