/*
 * Drains the shared PMSDownloadQueue on one process-wide thread, so at most one download runs at a
 * time; start does nothing until setEnqueued(true) has been called.
 */
package com.baidu.swan.pms.network.download.task;

import com.baidu.swan.request.PackageRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs the queued downloads one after another on the download thread, once its request's task
 * was queued.
 */
public class PMSDownloadDispatcher {
    /**
     * A single thread shared by all dispatchers keeps downloads in queue order.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private final PackageRequest request;
    private boolean enqueued;

    public PMSDownloadDispatcher(PackageRequest request) {
        this.request = request;
    }

    public void setEnqueued(boolean enqueued) {
        this.enqueued = enqueued;
    }

    public void start() {
        if (!enqueued) {
            return;
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                PMSDownloadQueue queue = PMSDownloadQueue.getInstance();
                PMSDownloadTask task;
                while ((task = queue.poll()) != null) {
                    try {
                        task.run();
                    } finally {
                        // In finally so the package's key is released even when the task throws,
                        // letting the same version be queued again.
                        queue.done(task);
                    }
                }
            }
        });
    }
}
