/*
 * Owns three always-present ARTERY executors, sized by the high, mid and low thread counts in
 * ElasticConfig, and places each task by priority. accept tries pools from the one matching the
 * task's level downward, so a task may borrow a lower pool but never a higher one. Record start
 * and end go to all three executors.
 */
package com.baidu.searchbox.h.scheduler;

import com.baidu.searchbox.elastic.ElasticConfig;
import com.baidu.searchbox.elastic.executor.TaskExecutor;
import com.baidu.searchbox.elastic.monitor.ElasticScheduler;
import com.baidu.searchbox.elastic.task.ElasticTask;

/**
 * 动脉：始终存在的高、中、低三个线程池，按任务优先级执行任务。
 *
 */
public class ArteryScheduler implements ElasticScheduler {
    private TaskExecutor highExecutor;
    private TaskExecutor midExecutor;
    private TaskExecutor lowExecutor;

    ArteryScheduler() {
        highExecutor = TaskExecutor.create(ElasticConfig.ARTERY_HIGH_THREAD_COUNT, 
        		TaskExecutor.ExecutorType.ARTERY);
        midExecutor = TaskExecutor.create(ElasticConfig.ARTERY_MID_THREAD_COUNT, 
        		TaskExecutor.ExecutorType.ARTERY);
        lowExecutor = TaskExecutor.create(ElasticConfig.ARTERY_LOW_THREAD_COUNT, 
        		TaskExecutor.ExecutorType.ARTERY);
    }

    public TaskExecutor getHighExecutor() {
        return highExecutor;
    }

    public TaskExecutor getMidExecutor() {
        return midExecutor;
    }

    public TaskExecutor getLowExecutor() {
        return lowExecutor;
    }

    public void startRecord() {
        highExecutor.startRecord();
        midExecutor.startRecord();
        lowExecutor.startRecord();
    }

    public void endRecord() {
        highExecutor.endRecord();
        midExecutor.endRecord();
        lowExecutor.endRecord();
    }

    /**
     * 将任务按照优先级，交给具体的线程池执行<br/>
     * 高优先级任务可以在较低级的线程池中执行，低优先级任务不会占用更高级的线程池
     * @param task 任务
     * @return 是否执行成功
     */
    public boolean accept(ElasticTask task) {
        boolean result = false;
        int priority = task.getPriority();
        // Priorities 0 and 1 share the high pool. With ||, the next pool is tried only when the
        // previous execute returned false: a priority 1 task refused by high and mid ends up in
        // low.
        if (priority == 0
                || priority == 1) {
            result = highExecutor.execute(task)
                    || midExecutor.execute(task)
                    || lowExecutor.execute(task);
        } else if (priority == 2) {
            result = midExecutor.execute(task)
                    || lowExecutor.execute(task);
        } else if (priority == 3) {
            // Priority 3 gets only the low pool, and any other priority value falls through and
            // returns false.
            result = lowExecutor.execute(task);
        }
        return result;
    }

}
