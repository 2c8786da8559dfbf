/*
 * Every level method goes through one private writer. Before writing anything it checks that the
 * sign-in configuration exists and is in debug mode. The check runs on each call, so a change to
 * debug takes effect at once.
 */
package com.baidu.pass.ndid.base.utils;

import android.util.Log;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiConfiguration;

/**
 * The device-id SDK's log: its arguments joined by spaces, written only when sign-in runs in debug.
 */
public class Logger {

    public static void trace(String tag, Object... args) {
        log(Log.VERBOSE, tag, args);
    }

    public static void debug(String tag, Object... args) {
        log(Log.DEBUG, tag, args);
    }

    public static void info(String tag, Object... args) {
        log(Log.INFO, tag, args);
    }

    public static void warn(String tag, Object... args) {
        log(Log.WARN, tag, args);
    }

    public static void logException(Throwable e) {
        if (enabled()) {
            Log.w("PassGid", e);
        }
    }

    private static void log(int level, String tag, Object... args) {
        if (!enabled()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object arg : args) {
            // Each argument is followed by a space, so the line ends with one: ("a", 1) writes "a
            // 1 ".
            sb.append(arg).append(' ');
        }
        Log.println(level, tag, sb.toString());
    }

    private static boolean enabled() {
        SapiConfiguration config = SapiAccountManager.getInstance().getConfignation();
        return config != null && config.debug;
    }
}
