/*
 * Routes engine log lines to android.util.Log under the caller's tag. Verbose and debug calls,
 * including d and log, reach Log only while DebugFlags.DEBUG is true, while info, warn and error
 * calls always reach it. Short names such as d, i and e, and printException and logException,
 * forward to the longer ones.
 */
package com.baidu.searchbox.veloce.common.utils.log;

import android.util.Log;

import com.baidu.searchbox.veloce.common.DebugFlags;

/**
 * Log of the veloce engine. Debug and verbose lines are written only in debug builds.
 */
public class VeloceLog {
    /**
     * Tag of the error overloads that take no tag, and so of printException and logException.
     */
    private static final String TAG = "Veloce";

    public static void verbose(String tag, String msg) {
        if (DebugFlags.DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void debug(String tag, String msg) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, msg);
        }
    }

    /**
     * Logs just the throwable's toString text, with no stack trace, and only in debug builds.
     */
    public static void debug(String tag, Throwable t) {
        debug(tag, String.valueOf(t));
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    /**
     * Unlike debug(tag, Throwable), this passes the throwable on so Log prints its stack trace; it
     * still logs only in debug builds.
     */
    public static void d(String tag, String msg, Throwable t) {
        if (DebugFlags.DEBUG) {
            Log.d(tag, msg, t);
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void info(String tag, String msg, Throwable t) {
        Log.i(tag, msg, t);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        // String.valueOf writes a null message as the text "null" instead of passing null to Log.
        Log.w(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg, Throwable t) {
        info(tag, msg, t);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void warn(String tag, Throwable t) {
        Log.w(tag, t);
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, Throwable t) {
        Log.e(tag, String.valueOf(t), t);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void e(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void printException(Throwable t) {
        error(t);
    }

    public static void logException(Throwable t) {
        error(t);
    }
}
