/*
 * Reads the process's ActivityThread through a reflection mirror. getInstrumentation then reads
 * that thread's mInstrumentation field, looking both up afresh on every call.
 */
package com.baidu.veloce.helper.compat;

import android.app.Instrumentation;

import reflect.system.android.app.ActivityThread;

/**
 * The process's ActivityThread and its Instrumentation.
 */
public class ActivityThreadAccess {
    public static Object currentActivityThread() {
        return ActivityThread.currentActivityThread.call();
    }

    public static Instrumentation getInstrumentation() {
        return ActivityThread.mInstrumentation.get(currentActivityThread());
    }
}
