package com.baidu.searchbox.elastic.monitor;

import com.baidu.searchbox.h.scheduler.ElasticTaskScheduler;

/**
 * The load monitor: on each tick it has the dredge pools checked against the current load.
 */
public class ElasticMonitor {
    private static final ElasticMonitor INSTANCE = new ElasticMonitor();

    public static ElasticMonitor getInstance() {
        return INSTANCE;
    }

    public void tick() {
        ElasticTaskScheduler.getInstance().postDredgeCheckNow();
    }
}
