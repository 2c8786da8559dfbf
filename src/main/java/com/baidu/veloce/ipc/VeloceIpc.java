package com.baidu.veloce.ipc;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.IVeloceCoreBridge;
import com.baidu.veloce.VeloceConfig;

/**
 * Calls between the engine's processes: the engine's own calls go to the core bridge of the main
 * process; calls to a hosted app go to its IPC provider.
 */
public class VeloceIpc {
    private static final String TAG = "VeloceIpc";

    /**
     * Runs an inner_* action in the main process (directly when already there).
     */
    public static Bundle call(String action, Bundle args) {
        if (ProcessUtils.isMainProcess()) {
            IVeloceCoreBridge bridge = VeloceConfig.getInstance().getCoreBridge();
            return bridge != null ? bridge.handleIpcCall(action, args) : null;
        }
        try {
            Context context = VeloceRuntime.getHostContext();
            return context.getContentResolver().call(
                    Uri.parse("content://" + VeloceIpcMainProvider.getAuthority()), action, null, args);
        } catch (Exception e) {
            VeloceLog.warn(TAG, e);
            return null;
        }
    }

    /**
     * Calls a method of a hosted app through its IPC provider ("<pkg>.veloce.ipc").
     */
    public static Bundle invoke(String pkg, String method, Bundle args) {
        try {
            return VeloceRuntime.getHostContext().getContentResolver().call(
                    Uri.parse("content://" + pkg + ".veloce.ipc"), method, null, args);
        } catch (Exception e) {
            VeloceLog.warn(TAG, e);
            return null;
        }
    }

    /**
     * The answer to a call that could not be made: {"code": code}.
     */
    public static Bundle errorResult(int code) {
        Bundle result = new Bundle();
        result.putInt("code", code);
        return result;
    }
}
