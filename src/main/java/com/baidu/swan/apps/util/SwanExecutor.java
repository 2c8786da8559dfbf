package com.baidu.swan.apps.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs swan work off the main thread, each task on a pool thread named after it.
 */
public final class SwanExecutor {
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private SwanExecutor() {
    }

    public static void execute(final Runnable runnable, final String name) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                Thread.currentThread().setName("SwanExecutor-" + name);
                runnable.run();
            }
        });
    }
}
