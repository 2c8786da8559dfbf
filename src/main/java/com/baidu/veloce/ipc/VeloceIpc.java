package com.baidu.veloce.ipc;

import android.os.Bundle;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;
import com.baidu.searchbox.veloce.common.utils.ProcessUtils;
import com.baidu.veloce.IVeloceCoreBridge;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.support.compat.ProviderBridge;

/**
 * Calls between the engine's processes: the engine's own calls go to the core bridge of the main
 * process; calls to a hosted app go to its IPC provider.
 */
public class VeloceIpc {
    /**
     * Runs an inner_* action in the main process (directly when already there).
     */
    public static Bundle call(String action, Bundle args) {
        if (ProcessUtils.isMainProcess()) {
            IVeloceCoreBridge bridge = VeloceConfig.getInstance().getCoreBridge();
            return bridge != null ? bridge.handleIpcCall(action, args) : null;
        }
        return ProviderBridge.call(VeloceRuntime.getHostContext(), VeloceIpcMainProvider.getAuthority(), action,
                null, args);
    }

    /**
     * Calls a method of a hosted app through its IPC provider ("<pkg>.veloce.ipc").
     */
    public static Bundle invoke(String pkg, String method, Bundle args) {
        return ProviderBridge.call(VeloceRuntime.getHostContext(), pkg + ".veloce.ipc", method, null, args);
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
