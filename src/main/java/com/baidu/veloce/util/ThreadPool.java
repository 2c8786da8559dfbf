/*
 * A process-wide singleton that offers a fixed pool, sized to the processor count, for background
 * tasks, plus one handler on a dedicated looper thread and one on the main looper. The instance,
 * its pool and its handler thread are created on the first getInstance call.
 */
package com.baidu.veloce.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadPool {
    private final static String TAG = ThreadPool.class.getSimpleName();
    private ExecutorService executor;
    private Handler mainHandler;
    private Handler workHandler;

    private ThreadPool() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        executor = Executors.newFixedThreadPool(cpuCount);
        HandlerThread ht = new HandlerThread("threadpool");
        ht.start();
        workHandler = new WorkHandler(ht.getLooper());

        mainHandler = new Handler(Looper.getMainLooper());
    }

    private static class InstanceHolder {
        /**
         * The holder class is initialized only when getInstance first reads INSTANCE, and class
         * initialization runs that creation once even under concurrent calls.
         */
        static final ThreadPool INSTANCE = new ThreadPool();
    }

    public static ThreadPool getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void execute(Runnable task) {
        if (task != null) {
            try {
                // Submission failures, such as rejection by the pool, are logged instead of
                // thrown; a null task is ignored.
                executor.submit(task);
            } catch (Throwable e) {
                VeloceLog.printException(e);
            }
        }
    }

    private class WorkHandler extends Handler {
        WorkHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0x1001: {
                    if (msg.obj instanceof Runnable) {
                        // A Runnable carried in a message with this code is posted back to this
                        // handler, so it runs on the handler thread; other codes and non-Runnable
                        // payloads are dropped.
                        post((Runnable) msg.obj);
                    }
                    break;
                }
            }
        }
    }
}
