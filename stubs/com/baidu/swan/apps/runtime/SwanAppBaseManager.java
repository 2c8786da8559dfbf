// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// base of the per-app managers.
package com.baidu.swan.apps.runtime;

public class SwanAppBaseManager {
    private final SwanAppContext app;

    public SwanAppBaseManager(SwanAppContext app) {
        this.app = app;
    }

    public SwanAppContext getApp() {
        return app;
    }

    public void onDestroy() {
    }
}
