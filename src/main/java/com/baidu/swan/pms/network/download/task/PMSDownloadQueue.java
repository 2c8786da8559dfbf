package com.baidu.swan.pms.network.download.task;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

/**
 * The downloads waiting to run, at most one per package version (queued or running).
 */
public final class PMSDownloadQueue {
    private static final PMSDownloadQueue INSTANCE = new PMSDownloadQueue();

    private final Queue<PMSDownloadTask> waiting = new ArrayDeque<>();
    private final Set<String> keys = new HashSet<>();

    public static PMSDownloadQueue getInstance() {
        return INSTANCE;
    }

    /**
     * False for null or for a package version already queued or running.
     */
    public synchronized boolean enqueue(PMSDownloadTask task) {
        if (task == null || !keys.add(task.getKey())) {
            return false;
        }
        waiting.offer(task);
        return true;
    }

    synchronized PMSDownloadTask poll() {
        return waiting.poll();
    }

    synchronized void done(PMSDownloadTask task) {
        keys.remove(task.getKey());
    }
}
