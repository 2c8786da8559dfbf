package com.baidu.swan.apps.util.task;

/**
 * A task of a TaskQueue. It must call finish() when its work is done, which starts the next task.
 */
public abstract class QueueTask implements Runnable {
    TaskQueue queue;

    public void finish() {
        if (queue != null) {
            queue.onFinished(this);
        }
    }
}
