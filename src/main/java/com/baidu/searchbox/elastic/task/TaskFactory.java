package com.baidu.searchbox.elastic.task;

/**
 * Makes the ElasticTask that a queue holds for a posted runnable.
 */
public class TaskFactory {
    private static final TaskFactory INSTANCE = new TaskFactory();

    public static TaskFactory getInstance() {
        return INSTANCE;
    }

    public ElasticTask createTask(Runnable runnable, String name, int priority) {
        return new ElasticTask(runnable, name, priority);
    }
}
