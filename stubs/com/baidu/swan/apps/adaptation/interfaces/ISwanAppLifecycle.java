// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// what the host app is told of a swan app's life: launch, foreground, background, exit, errors.
// The host registers its implementation with the service locator under SERVICE_REFERENCE.
package com.baidu.swan.apps.adaptation.interfaces;

import com.baidu.pyramid.runtime.service.ServiceReference;
import com.baidu.swan.apps.SwanAppActivity;
import com.baidu.swan.apps.launch.model.SwanAppLaunchInfo;
import com.baidu.swan.apps.launch.model.SwanAppProperties;
import com.baidu.swan.apps.trace.ErrCode;

public interface ISwanAppLifecycle {
    ServiceReference SERVICE_REFERENCE = new ServiceReference("swan", "lifecycle");

    void notifyAppForeground();

    void notifyAppBackground();

    void notifyAppDestroy();

    void onSwanLaunch(SwanAppProperties<? extends SwanAppProperties<?>> properties);

    void reportLoadEndFromForeground();

    void reportLoadEndFromBackground();

    void onAppExit(SwanAppActivity activity, int reason, SwanAppLaunchInfo<? extends SwanAppLaunchInfo<?>> launchInfo);

    void onSwanLaunchError(String appKey, ErrCode errCode, long launchCostTime);
}
