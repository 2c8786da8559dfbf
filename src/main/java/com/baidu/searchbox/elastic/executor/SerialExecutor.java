package com.baidu.searchbox.elastic.executor;

import com.baidu.searchbox.h.scheduler.ElasticTaskScheduler;

/**
 * The pool of serial tasks: when its thread is free, the next serial task is dispatched.
 */
public class SerialExecutor extends TaskExecutor {

    SerialExecutor(int threadCount, ExecutorType type) {
        super(threadCount, type);
    }

    public boolean isIdle() {
        return getRunningCount() == 0;
    }

    @Override
    protected void onIdleThread() {
        ElasticTaskScheduler.getInstance().postSerialDispatchNow();
    }
}
