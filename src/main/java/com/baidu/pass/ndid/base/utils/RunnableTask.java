/*
 * Wraps a runnable so that TaskExecutor accepts it; run just delegates to the wrapped runnable.
 */
package com.baidu.pass.ndid.base.utils;

/**
 * A runnable handed to TaskExecutor.
 */
public class RunnableTask implements Runnable {
    private final Runnable runnable;

    public RunnableTask(Runnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void run() {
        runnable.run();
    }
}
