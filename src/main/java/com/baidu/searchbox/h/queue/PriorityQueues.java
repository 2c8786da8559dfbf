/*
 * Holds four FIFO task queues, one per configured priority, and serves as the load source for the
 * dredge pools. A task goes into the queue whose index matches its priority in
 * ElasticConfig.QUEUE_PRIORITIES. peek scans from index 0 upward, so the first non-empty queue
 * wins. getLoad folds all queued waiting times into one weighted number, and record start and end
 * are forwarded to every queue.
 */
package com.baidu.searchbox.h.queue;

import android.util.Log;

import com.baidu.searchbox.elastic.ElasticConfig;
import com.baidu.searchbox.elastic.monitor.ElasticScheduler;
import com.baidu.searchbox.elastic.task.ElasticTask;

/**
 * 负载均衡器：
 * 1. 负责将接收到的任务推到合适的队列当中。
 * 2. 负责计算队列中的总耗时，为当前的Load。如果当前有最高级任务，则返回一个最大值（过饱和受影响最大）
 */
public class PriorityQueues implements ElasticScheduler {
    //队列数组
    private final TaskQueue[] queues;

    public PriorityQueues() {
        queues = new TaskQueue[4];
        // A length mismatch is only logged; construction still goes on and builds four queues.
        if (ElasticConfig.QUEUE_PRIORITIES.length != 4 || 
        		ElasticConfig.QUEUE_LOAD_WEIGHTS.length != 4) {
            Log.e("QueueManager", "Elastic Queue size incompatible!");
        }
        for (int i = 0; i < 4; i++) {
            queues[i] = new TaskQueue();
        }
    }

    /**
     * 返回优先级最高的队列的头部的任务，但不取出
     *
     * @return 优先级最高的队列的头部的任务
     */
    public ElasticTask peek() {
        ElasticTask task = null;
        for (int i = 0; i < 4; i++) {
            if (!queues[i].isEmpty()) {
                task = queues[i].peek();
                break;
            }
        }
        return task;
    }

    /**
     * 获取当前的负载，计算方法：<br/>
     * < 加权等待队列耗时之和(ms)> / 1000
     *
     * @return 负载。
     */
    public double getLoad() {
        // A waiting task whose priority maps to 0 pins the load at a value far above normal
        // readings. Otherwise each queue's summed waiting time is scaled by its weight: for
        // example, 2000 at weight 1.5 adds 3000, which divides down to a load of 3.
        if (!queueFor(0).isEmpty()) {
            return 9999999;
        } else {
            double weightedQueueLoad = 0.0;
            for (int i = 0; i < 4; i++) {
                long queueTotal = queues[i].getTotalCost();
                weightedQueueLoad += queueTotal * ElasticConfig.QUEUE_LOAD_WEIGHTS[i];
            }

            // 单位为ms，除以1000

            return weightedQueueLoad / 1000;
        }
    }

    public void startRecord() {
        for (int i = 0; i < 4; i++) {
            queues[i].startRecord();
        }
    }

    public void endRecord() {
        for (int i = 0; i < 4; i++) {
            queues[i].endRecord();
        }
    }

    public void enqueue(Runnable task, String taskName, int priority) {
        queueFor(priority).enqueue(task, taskName, priority);
    }

    /**
     * 根据指定的优先级，返回对应的任务队列。
     *
     * @param priority 任务优先级
     * @return 任务队列
     */
    public TaskQueue queueFor(int priority) {
        TaskQueue queue;
        for (int i = 0; i < ElasticConfig.QUEUE_PRIORITIES.length; i++) {
            if (ElasticConfig.QUEUE_PRIORITIES[i] == priority) {
                queue = queues[i];
                return queue;
            }
        }
        // A priority with no match falls back to the last queue rather than failing.
        return queues[queues.length - 1];
    }

    public void remove(ElasticTask task) {
        queueFor(task.getPriority()).remove(task);
    }
}
