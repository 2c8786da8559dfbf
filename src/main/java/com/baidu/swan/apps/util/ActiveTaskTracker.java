package com.baidu.swan.apps.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Follows the task of the activity last resumed in this process.
 */
public final class ActiveTaskTracker implements Application.ActivityLifecycleCallbacks {
    private static ActiveTaskTracker instance;
    private int taskId = -1;

    public static synchronized ActiveTaskTracker getInstance() {
        if (instance == null) {
            instance = new ActiveTaskTracker();
            AppRuntime.getApplication().registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * -1 until an activity has been resumed.
     */
    public int getTaskId() {
        return taskId;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        taskId = activity.getTaskId();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
