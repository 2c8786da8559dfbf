/*
 * Holds serial tasks in one TaskQueue and hands them one at a time to a single-thread SERIAL
 * executor. dispatchNext sends the head only if the executor accepts it; otherwise the task stays
 * queued for a later serial dispatch or flush message.
 */
package com.baidu.searchbox.h.scheduler;

import com.baidu.searchbox.elastic.executor.SerialExecutor;
import com.baidu.searchbox.elastic.executor.TaskExecutor;
import com.baidu.searchbox.elastic.monitor.ElasticScheduler;
import com.baidu.searchbox.elastic.task.ElasticTask;
import com.baidu.searchbox.h.queue.TaskQueue;

/**
 * 特殊的一类需要串行执行的任务
 * 1. 当串行线程池接受任务的时候，分发下一个任务
 * 2. 当串行线程池不接受任务的时候，任务留在队列中。
 *
 */
public class SerialScheduler implements ElasticScheduler {
    private TaskQueue queue = new TaskQueue();
    private TaskExecutor executor = TaskExecutor.create(1,
            TaskExecutor.ExecutorType.SERIAL);

    public boolean isIdle() {
        // The cast assumes TaskExecutor.create returns a SerialExecutor for the SERIAL type.
        return ((SerialExecutor) executor).isIdle();
    }

    public void startRecord() {
        executor.startRecord();
    }

    public void endRecord() {
        executor.endRecord();
    }

    public boolean dispatchNext() {
        boolean result = false;
        ElasticTask task = queue.peek();
        if (task != null) {
            if (executor.execute(task)) {
                result = true;
                // Removal comes only after acceptance, so queue order is kept strictly.
                queue.remove(task);
            }
        }
        return result;
    }


    public void enqueue(Runnable task, String taskName, int priority) {
        queue.enqueue(task, taskName, priority);
    }
}
