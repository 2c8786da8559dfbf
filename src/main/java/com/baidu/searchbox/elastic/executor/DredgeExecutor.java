package com.baidu.searchbox.elastic.executor;

import com.baidu.searchbox.elastic.task.ElasticTask;

/**
 * A supplementary pool: takes tasks only while open. Shutting it down lets running tasks finish.
 */
public class DredgeExecutor extends TaskExecutor {
    private volatile boolean opened = false;

    DredgeExecutor(int threadCount, ExecutorType type) {
        super(threadCount, type);
    }

    public void open() {
        opened = true;
    }

    public void shutdown() {
        opened = false;
    }

    @Override
    public boolean execute(ElasticTask task) {
        return opened && super.execute(task);
    }
}
