// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the runtime's trace log.
package com.baidu.swan.apps.trace;

import android.util.Log;

public final class TraceLog {
    private TraceLog() {
    }

    public static void record(String tag, String message) {
        Log.v("SwanTrace", tag + ": " + message);
    }
}
