/*
 * Runs work either on a shared pool of three scheduled threads or on the main thread.
 * runInBackground and runOnUiThread just forward to execute and runOnMainThread.
 */
package com.baidu.searchbox.veloce.common.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * The engine's background threads and the main thread.
 */
public class ExecutorUtils {
    /**
     * Three core threads are shared by every caller. Extra tasks wait in the queue, and delayed
     * tasks use the same threads.
     */
    private static final ScheduledExecutorService EXECUTOR = Executors.newScheduledThreadPool(3);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void runInBackground(Runnable task) {
        execute(task);
    }

    public static void executeDelayed(Runnable task, long delayMillis) {
        EXECUTOR.schedule(task, delayMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs at once when called on the main thread, else posts it there.
     */
    public static void runOnMainThread(Runnable task) {
        // Comparing loopers detects the main thread. On it, the task runs before this call
        // returns. From any other thread, it is posted and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnUiThread(Runnable task) {
        runOnMainThread(task);
    }
}
