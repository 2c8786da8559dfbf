package com.baidu.searchbox.elastic.task;

import android.os.SystemClock;

/**
 * A named task with a priority, timed from its enqueueing to its start.
 */
public class ElasticTask implements Runnable {
    private final Runnable runnable;
    private final String name;
    private final int priority;
    private long enqueueTime;
    private volatile long executeTime;

    ElasticTask(Runnable runnable, String name, int priority) {
        this.runnable = runnable;
        this.name = name;
        this.priority = priority;
    }

    public int getPriority() {
        return priority;
    }

    public void recordEnqueueTime() {
        enqueueTime = SystemClock.elapsedRealtime();
    }

    /**
     * Time spent queued: up to now while waiting, up to its start once it runs.
     */
    public long getWaitingTime() {
        return (executeTime == 0L ? SystemClock.elapsedRealtime() : executeTime) - enqueueTime;
    }

    @Override
    public void run() {
        executeTime = SystemClock.elapsedRealtime();
        runnable.run();
    }

    @Override
    public String toString() {
        return name;
    }
}
