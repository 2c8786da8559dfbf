// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the debug console's switch and log.
package com.baidu.swan.apps.console;

import android.util.Log;

public final class SwanAppConsole {
    private static volatile boolean active;

    private SwanAppConsole() {
    }

    public static void setActive(boolean isActive) {
        active = isActive;
    }

    public static void info(String tag, String msg) {
        if (active) {
            Log.i(tag, msg);
        }
    }
}
