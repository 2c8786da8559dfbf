/*
 * Runs elastic tasks on a fixed-size thread pool and keeps its own count of busy threads, so
 * execute refuses work instead of queuing it. When a task ends, its slot is freed and its run time
 * is added to the totals if a record is open. Then onIdleThread asks the scheduler to dispatch
 * more work. Subclasses either replace that hook or gate execute, and create picks the subclass
 * from the executor type.
 */
package com.baidu.searchbox.elastic.executor;

import android.os.SystemClock;

import com.baidu.searchbox.elastic.monitor.ElasticScheduler;
import com.baidu.searchbox.elastic.task.ElasticTask;
import com.baidu.searchbox.h.scheduler.ElasticTaskScheduler;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A pool of a fixed number of threads that takes a task only while one of them is free.
 * When a task ends, the scheduler is asked to dispatch the next one.
 */
public class TaskExecutor implements ElasticScheduler {
    public enum ExecutorType {
        ARTERY,
        DREDGE_NORMAL,
        DREDGE_DISASTER,
        SERIAL
    }

    private final int threadCount;
    private final ThreadPoolExecutor pool;
    private int running = 0;
    private RecordState state = RecordState.UNINITIATED;
    private long recordedTime = 0L;
    private long recordedCount = 0L;

    TaskExecutor(int threadCount, final ExecutorType type) {
        this.threadCount = threadCount;
        final AtomicInteger number = new AtomicInteger();
        // Core and maximum sizes are equal, and allowCoreThreadTimeOut lets idle threads end after
        // 30 seconds, so an unused pool holds no threads.
        pool = new ThreadPoolExecutor(threadCount, threadCount, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "Elastic-" + type + "-" + number.incrementAndGet());
            }
        });
        pool.allowCoreThreadTimeOut(true);
    }

    public static TaskExecutor create(int threadCount, ExecutorType type) {
        switch (type) {
            case SERIAL:
                return new SerialExecutor(threadCount, type);
            case DREDGE_NORMAL:
            case DREDGE_DISASTER:
                return new DredgeExecutor(threadCount, type);
            default:
                return new TaskExecutor(threadCount, type);
        }
    }

    /**
     * @return false, and the task is not taken, when every thread is busy
     */
    public boolean execute(final ElasticTask task) {
        // The slot is reserved under the lock before the pool sees the task, so two callers can't
        // both take the last free thread; a refused task stays with its caller.
        synchronized (this) {
            if (running >= threadCount) {
                return false;
            }
            running++;
        }
        pool.execute(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                try {
                    task.run();
                } finally {
                    taskDone(SystemClock.elapsedRealtime() - start);
                }
            }
        });
        return true;
    }

    private void taskDone(long cost) {
        synchronized (this) {
            running--;
            if (state == RecordState.RECORDING) {
                recordedTime += cost;
                recordedCount++;
            }
        }
        // The hook runs outside the lock, so the scheduler is called without this executor's
        // monitor held.
        onIdleThread();
    }

    /** A thread became free: the next queued task may go. */
    protected void onIdleThread() {
        ElasticTaskScheduler.getInstance().postDispatchNow();
    }

    synchronized int getRunningCount() {
        return running;
    }

    public synchronized long getRecordedTime() {
        return recordedTime;
    }

    public synchronized long getRecordedCount() {
        return recordedCount;
    }

    /**
     * Starting a record zeroes both totals. Tasks that end after endRecord are no longer added,
     * but the totals stay readable.
     */
    public synchronized void startRecord() {
        recordedTime = 0L;
        recordedCount = 0L;
        state = RecordState.RECORDING;
    }

    public synchronized void endRecord() {
        state = RecordState.RECORD_END;
    }
}
