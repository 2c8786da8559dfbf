/*
 * Reports whether the app is built debuggable by reading FLAG_DEBUGGABLE from its application info
 * on the first call, then caching the result in a static Boolean.
 */
package com.baidu.gamenow.service.config2;

import android.content.pm.ApplicationInfo;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Debug switch: on in debuggable builds.
 */
public final class DebugConfig {
    public static final DebugConfig INSTANCE = new DebugConfig();
    private static Boolean debug;

    private DebugConfig() {
    }

    public static boolean isDebug() {
        Boolean value = debug;
        // Null means the flag has not been read yet.
        if (value == null) {
            value = (AppRuntime.getAppContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            debug = value;
        }
        return value;
    }
}
