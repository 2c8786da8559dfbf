package com.baidu.swan.apps.controller;

/**
 * Holds the controller of the running swan app.
 */
public final class SwanAppManagerHolder {
    private static volatile SwanAppManager manager;

    private SwanAppManagerHolder() {
    }

    /**
     * Set by the runtime when it creates the app's controller.
     */
    public static void set(SwanAppManager swanAppManager) {
        manager = swanAppManager;
    }

    public static SwanAppManager get() {
        return manager;
    }

    public static SwanAppManager getInstance() {
        return manager;
    }
}
