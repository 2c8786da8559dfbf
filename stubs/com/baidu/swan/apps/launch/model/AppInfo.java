// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// what the runtime knows of an app: its debug flag and its data folder.
package com.baidu.swan.apps.launch.model;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.swan.apps.runtime.config.ConfigData;

import java.io.File;

public class AppInfo {
    private boolean debug;

    public boolean isDebug() {
        return debug;
    }

    /** The app's data folder, one per app version. */
    public static String resolvePath(AppInfo info, ConfigData config) {
        String version = config == null ? "0" : config.getAppVersion();
        return new File(AppRuntime.getAppContext().getFilesDir(), "swan_apps/" + version).getPath();
    }
}
