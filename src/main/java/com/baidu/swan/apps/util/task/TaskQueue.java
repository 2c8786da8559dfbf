package com.baidu.swan.apps.util.task;

import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Runs its tasks one at a time in the order offered; a task runs once the one before has
 * finished.
 */
public class TaskQueue {
    private final Queue<QueueTask> pending = new ArrayDeque<>();
    private QueueTask running;

    public void offer(QueueTask task) {
        synchronized (this) {
            task.queue = this;
            pending.offer(task);
            if (running != null) {
                return;
            }
        }
        next();
    }

    /**
     * Drops the tasks not yet started.
     */
    public synchronized void clear() {
        pending.clear();
    }

    void onFinished(QueueTask task) {
        synchronized (this) {
            if (task != running) {
                return;
            }
            running = null;
        }
        next();
    }

    private void next() {
        QueueTask task;
        synchronized (this) {
            if (running != null || pending.isEmpty()) {
                return;
            }
            task = pending.poll();
            running = task;
        }
        task.run();
    }
}
