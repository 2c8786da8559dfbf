// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the main process's view of the running swan apps, by app key.
package com.baidu.swan.apps.process.messaging.service;

import com.baidu.swan.apps.runtime.SwanAppContext;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SwanMessagingService {
    private static final SwanMessagingService INSTANCE = new SwanMessagingService();
    private final Map<String, SwanAppContext> apps = new ConcurrentHashMap<>();

    public static SwanMessagingService getInstance() {
        return INSTANCE;
    }

    /** The running app under appKey, null when none runs. */
    public SwanAppContext getAppInfo(String appKey) {
        return apps.get(appKey);
    }

    /** The runtime adds an app when it launches it and removes it when it ends. */
    public void onAppStarted(SwanAppContext app) {
        apps.put(app.getAppKey(), app);
    }

    public void onAppEnded(String appKey) {
        apps.remove(appKey);
    }
}
