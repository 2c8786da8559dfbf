// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// knows the current app and the activity showing it.
package com.baidu.swan.apps.runtime;

import com.baidu.swan.apps.SwanAppActivity;

public final class SwanAppController {
    private static final SwanAppController INSTANCE = new SwanAppController();
    private SwanAppActivity activity;

    public static SwanAppController getInstance() {
        return INSTANCE;
    }

    public static SwanAppController get() {
        return INSTANCE;
    }

    public SwanAppActivity getActivity() {
        return activity;
    }

    public void setActivity(SwanAppActivity activity) {
        this.activity = activity;
    }

    /** An app is loaded once it is current and has its config. */
    public boolean isAppLoaded() {
        SwanAppContext app = SwanAppContext.peek();
        return app != null && app.getConfigData() != null;
    }

    public SwanAppContext getCurrentApp() {
        return SwanAppContext.peek();
    }

    public SwanAppContext getApp() {
        return SwanAppContext.peek();
    }
}
