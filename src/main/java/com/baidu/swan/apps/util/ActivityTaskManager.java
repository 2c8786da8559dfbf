package com.baidu.swan.apps.util;

import android.app.Activity;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps the ids of the tasks whose swan activity has finished, so that they are not brought back.
 */
public final class ActivityTaskManager {
    private static final ActivityTaskManager INSTANCE = new ActivityTaskManager();
    private final Set<Integer> exitedTasks = new LinkedHashSet<>();

    public static ActivityTaskManager getInstance() {
        return INSTANCE;
    }

    public synchronized void onTaskExit(int taskId) {
        exitedTasks.add(taskId);
    }

    /**
     * The activity's task ends with it.
     */
    public synchronized void onActivityFinish(Activity activity) {
        if (activity != null) {
            exitedTasks.add(activity.getTaskId());
        }
    }
}
