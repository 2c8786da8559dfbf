// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the runtime's environment; its resources are the app's.
package com.baidu.swan.apps.env;

import android.content.res.Resources;

import java.io.File;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class SwanAppEnv {
    private static final SwanAppEnv INSTANCE = new SwanAppEnv();

    public static SwanAppEnv getInstance() {
        return INSTANCE;
    }

    public Resources getResources() {
        return AppRuntime.getAppContext().getResources();
    }

    /** What the runtime keeps of the apps on disk. */
    public SwanAppPurger getPurger() {
        return new SwanAppPurger(new File(AppRuntime.getAppContext().getFilesDir(), "swan_apps"));
    }
}
