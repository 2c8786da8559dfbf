/*
 * Logs through android.util.Log only when DebugConfig.isDebug() is true, always under the fixed
 * tag "auncel", with the current thread name and the caller's tag folded into the message. For
 * example, debug("FileUtils", "x") on thread "main" logs "main : Tag: FileUtils, x". The Throwable
 * variants also pass the exception on, so its stack trace is logged.
 */
package com.baidu.switches.util;

import android.util.Log;

import com.baidu.gamenow.service.config2.DebugConfig;

public class DebugLog {
    public static void warn(String tag, String msg) {
        if (DebugConfig.isDebug()) {
            Log.w("auncel", getThreadName() + " : Tag: " + tag + ", " + msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (DebugConfig.isDebug()) {
            Log.d("auncel", getThreadName() + " : Tag: " + tag + ", " + msg);
        }
    }

    public static void error(String tag, String msg) {
        if (DebugConfig.isDebug()) {
            Log.e("auncel", getThreadName() + " : Tag: " + tag + ", " + msg);
        }
    }

    public static void errorWithThrowable(String tag, String msg, Throwable e) {
        if (DebugConfig.isDebug()) {
            Log.e("auncel", getThreadName() + " : Tag: " + tag + ", " + msg, (Throwable)e);
        }
    }

    public static void warnWithThrowable(String tag, String msg, Throwable e) {
        if (DebugConfig.isDebug()) {
            Log.w("auncel", getThreadName() + " : Tag: " + tag + ", " + msg, (Throwable)e);
        }
    }

    private static String getThreadName() {
        return Thread.currentThread().getName();
    }

}
