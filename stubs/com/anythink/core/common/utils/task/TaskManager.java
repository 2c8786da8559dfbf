// Stand-in for the AnyThink ad SDK: runs its work off the main thread.
package com.anythink.core.common.utils.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskManager {
    private static final TaskManager INSTANCE = new TaskManager();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TaskManager getInstance() {
        return INSTANCE;
    }

    public void runTask(Runnable runnable) {
        executor.execute(runnable);
    }
}
