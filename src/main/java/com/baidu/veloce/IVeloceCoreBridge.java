package com.baidu.veloce;

import android.os.Bundle;

/**
 * The host side of the engine (VeloceCoreBridge): calls from hosted apps and from the engine's
 * other processes, and events of hosted activities.
 */
public interface IVeloceCoreBridge {
    Bundle callSwan(String method, Bundle args);

    Bundle dispatchAppCall(String appId, String method, Bundle args);

    void dismissLoading();

    void onHostEvent(String event, Object... args);

    Bundle handleIpcCall(String action, Bundle bundle);
}
