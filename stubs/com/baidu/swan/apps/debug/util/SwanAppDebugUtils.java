// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the debug switches (all off here).
package com.baidu.swan.apps.debug.util;

public final class SwanAppDebugUtils {
    private SwanAppDebugUtils() {
    }

    public static boolean isForceAuthorize() {
        return false;
    }
}
