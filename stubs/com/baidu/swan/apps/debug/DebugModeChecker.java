// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the remote and local debug modes (none here).
package com.baidu.swan.apps.debug;

import com.baidu.swan.apps.launch.model.AppInfo;

public final class DebugModeChecker {
    private DebugModeChecker() {
    }

    public static boolean isRemoteDebug(AppInfo info) {
        return false;
    }

    public static boolean isLocalDebug(AppInfo info) {
        return false;
    }
}
