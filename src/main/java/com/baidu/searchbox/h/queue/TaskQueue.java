/*
 * Keeps one FIFO list of ElasticTask objects and tracks how many tasks left it during a record
 * window, along with their summed waiting time. enqueue wraps a Runnable through TaskFactory and
 * stamps its enqueue time. remove drops the task and adds to the counters only while the state is
 * RECORDING. startRecord resets the counters and endRecord freezes them for reading.
 */
package com.baidu.searchbox.h.queue;

import android.text.TextUtils;

import com.baidu.searchbox.elastic.monitor.ElasticScheduler;
import com.baidu.searchbox.elastic.task.ElasticTask;
import com.baidu.searchbox.elastic.task.TaskFactory;

import java.util.LinkedList;
import java.util.List;

/**
 * ElasticTask队列：
 * 1. 队列头部的ElasticTask最先执行（同一队列的priority相同）。
 * 2. 每一条队列提供统计队列中耗时的方法。
*/
public class TaskQueue implements ElasticScheduler {
    //任务队列
    private List<ElasticTask> tasks;

    // 待上报数据
    private long recordedTime = 0L;
    private long recordedCount = 0L;

    protected ElasticScheduler.RecordState currentState;

    public TaskQueue() {
        tasks = new LinkedList<>();
        currentState = RecordState.UNINITIATED;
    }

    public long getRecordedCount() {
        return recordedCount;
    }

    public long getRecordedTime() {
        return recordedTime;
    }


    /**
     * 查看队列头部的任务，但不取出
     *
     * @return 队列头部的任务
     */
    public ElasticTask peek() {
        // Returns null on an empty queue instead of throwing.
        return tasks.isEmpty() ? null : tasks.get(0);
    }

    /**
     * 获取队列中任务耗时之和。
     *
     * @return 任务队列耗时之和
     */
    public long getTotalCost() {
        // The total is recomputed on every call by walking the whole list.
        long totalCost = 0L;
        for (ElasticTask task : tasks) {
            totalCost += task.getWaitingTime();
        }
        return totalCost;
    }


    public int size() {
        return tasks.size();
    }

    public void startRecord() {
        // The counters are zeroed here, so a second start discards the numbers from the previous
        // window.
        this.recordedTime = 0L;
        this.recordedCount = 0L;
        this.currentState = ElasticScheduler.RecordState.RECORDING;
    }

    public void endRecord() {
        this.currentState = ElasticScheduler.RecordState.RECORD_END;
    }

    public void enqueue(Runnable task, String taskName, int priority) {
        // Null runnables and null or empty names are rejected before any task is created.
        if (task == null || TextUtils.isEmpty(taskName)) {
            throw new IllegalArgumentException("illegal params");
        }
        ElasticTask elaticTask = TaskFactory.getInstance().createTask(task, taskName, priority);
        tasks.add(elaticTask);

        elaticTask.recordEnqueueTime();
    }

    public void remove(ElasticTask task) {
        tasks.remove(task);

        // 仅在记录周期内统计出队任务的耗时和数量
        if (currentState == ElasticScheduler.RecordState.RECORDING) {
            recordedTime += task.getWaitingTime();
            recordedCount += 1;
        }
    }

    public boolean isEmpty() {
        return tasks.isEmpty();
    }

}
