/*
 * Manages up to three extra executor levels, two normal and one disaster, opened one at a time
 * under high load and closed again when the load falls. adjust reads the weighted load from the
 * scheduler's PriorityQueues, moves level up or down by one and posts a follow-up check. accept
 * spreads a task only over the levels currently open, and executors are created lazily on first
 * use.
 */
package com.baidu.searchbox.h.scheduler;

import android.os.SystemClock;

import com.baidu.searchbox.elastic.ElasticConfig;
import com.baidu.searchbox.elastic.executor.DredgeExecutor;
import com.baidu.searchbox.elastic.executor.TaskExecutor;
import com.baidu.searchbox.elastic.monitor.ElasticScheduler;
import com.baidu.searchbox.elastic.task.ElasticTask;

/**
 * 补充线程池
 * 补充线程池最多3级，2级普通线程池，一级灾备线程池，依据负载情况逐级打开或关闭。
 */
public class DredgeScheduler implements ElasticScheduler {
    /**
     * Number of open levels, from 0 to 3; only openNextLevel and shutdownTopLevel change it, each
     * time by one.
     */
    private int level = 0;
    /**
     * Elapsed-realtime stamp of the last open or close, used to space out adjustments.
     */
    private long lastAdjustTime = 0L;

    private volatile DredgeExecutor firstDredgeExecutor;
    private volatile DredgeExecutor secondDredgeExecutor;
    private volatile DredgeExecutor disasterDredgeExecutor;

    DredgeScheduler() {

    }

    /**
     * At level 3 nothing happens, so the disaster pool is the ceiling.
     */
    private void openNextLevel() {
        if (level == 0) {
            getFirstDredgeExecutor().open();
            level = 1;
        } else if (1 == level) {
            getSecondDredgeExecutor().open();
            level = 2;
        } else if (2 == level) {
            getDisasterDredgeExecutor().open();
            level = 3;
        }
    }

    private void shutdownTopLevel() {
        if (1 == level) {
            getFirstDredgeExecutor().shutdown();
            level = 0;
        } else if (2 == level) {
            getSecondDredgeExecutor().shutdown();
            level = 1;
        } else if (3 == level) {
            getDisasterDredgeExecutor().shutdown();
            level = 2;
        }
    }

    public DredgeExecutor getFirstDredgeExecutor() {
        // Double-checked lock on this instance; the volatile field lets other threads see a fully
        // built executor without taking the lock.
        if(firstDredgeExecutor == null){
            synchronized (this) {
                if(firstDredgeExecutor == null) {
                    firstDredgeExecutor = (DredgeExecutor) TaskExecutor.create(ElasticConfig.DREDGE_FIRST_THREAD_COUNT, DredgeExecutor.ExecutorType.DREDGE_NORMAL);
                }
            }
        }

        return firstDredgeExecutor;
    }

    public DredgeExecutor getSecondDredgeExecutor() {
        if(secondDredgeExecutor == null){
            synchronized (this) {
                if(secondDredgeExecutor == null) {
                    secondDredgeExecutor = (DredgeExecutor) TaskExecutor.create(ElasticConfig.DREDGE_SECOND_THREAD_COUNT, DredgeExecutor.ExecutorType.DREDGE_NORMAL);
                }
            }
        }

        return secondDredgeExecutor;
    }

    public DredgeExecutor getDisasterDredgeExecutor() {
        if(disasterDredgeExecutor == null){
            synchronized (this) {
                if(disasterDredgeExecutor == null) {
                    disasterDredgeExecutor = (DredgeExecutor) TaskExecutor.create(ElasticConfig.DREDGE_DISASTER_THREAD_COUNT, DredgeExecutor.ExecutorType.DREDGE_DISASTER);
                }
            }
        }

        return disasterDredgeExecutor;
    }


    /**
     * 负载均衡检视器对补充线程池“进行打开/关闭”
     *
     * @return 1：打开了一级；-1：关闭了一级；0：未调整
     */
    public int adjust() {
        double load = ElasticTaskScheduler.getInstance().getQueueManager().getLoad();
        // A load at or above the open-now threshold skips the wait for the open interval.
        boolean openNow = load >= ElasticConfig.DREDGE_OPEN_NOW_LOAD;
        // Opening needs a load of at least DREDGE_OPEN_LOAD and a free level, plus either the
        // open-now load or more than DREDGE_OPEN_INTERVAL since the last change. Closing needs an
        // open level, a load below the shutdown threshold and the shutdown interval elapsed. For
        // example, at level 1 with load under the shutdown mark and the interval passed, level
        // drops to 0 and -1 is returned.
        if (load >= ElasticConfig.DREDGE_OPEN_LOAD 
        		&& 3 != level
        		&& (openNow 
        		|| (SystemClock.elapsedRealtime() - lastAdjustTime > ElasticConfig.DREDGE_OPEN_INTERVAL))) {
            openNextLevel();
            lastAdjustTime = SystemClock.elapsedRealtime();
            // The follow-up check lands 10 after the interval, so the time gate has already passed
            // when it runs and another level can open if the load stays high.
            ElasticTaskScheduler.getInstance().postDredgeCheck(ElasticConfig.DREDGE_OPEN_INTERVAL + 10);
            return 1;
        } else if (level != 0 
        		&& load < ElasticConfig.DREDGE_SHUTDOWN_LOAD
        		&& SystemClock.elapsedRealtime() - lastAdjustTime > ElasticConfig.DREDGE_SHUTDOWN_INTERVAL) {
            shutdownTopLevel();
            lastAdjustTime = SystemClock.elapsedRealtime();
            ElasticTaskScheduler.getInstance().postDredgeCheck(ElasticConfig.DREDGE_SHUTDOWN_INTERVAL + 10);
            return -1;
        }
        return 0;
    }

    public void startRecord() {
        // Calling the getters here builds all three executors, even if their levels were never
        // opened.
        getFirstDredgeExecutor().startRecord();
        getSecondDredgeExecutor().startRecord();
        getDisasterDredgeExecutor().startRecord();
    }

    public void endRecord() {
        getFirstDredgeExecutor().endRecord();
        getSecondDredgeExecutor().endRecord();
        getDisasterDredgeExecutor().endRecord();
    }

    public boolean accept(ElasticTask task) {
        boolean result = false;
        // With no level open the task is refused without touching any executor; at higher levels
        // the first pool is tried, then the second, then the disaster pool.
        if (level == 0) {
            return false;
        } else if (level == 1) {
            result = getFirstDredgeExecutor().execute(task);
        } else if (level == 2) {
            result = getFirstDredgeExecutor().execute(task);
            if (!result) {
                result = getSecondDredgeExecutor().execute(task);
            }
        } else if (level == 3) {
            result = getFirstDredgeExecutor().execute(task);
            if (!result) {
                result = getSecondDredgeExecutor().execute(task);
            }
            if (!result) {
                result = getDisasterDredgeExecutor().execute(task);
            }
        }
        return result;
    }
}
