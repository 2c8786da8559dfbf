/*
 * Logs, at debug level, each hosted activity that is created or destroyed in a process, and
 * ignores every other event. LifecycleHelper.registerProcess allows one such listener per package,
 * and the id from getId lets remove find it.
 */
package com.baidu.veloce.server.lifecycle;

import android.os.Bundle;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.client.lifecycle.ActivityComponent;

/**
 * Registered for a started process of a hosted app; logs its activities coming and going.
 */
public class ProcessLifecycleListener implements IActivityLifecycle {
    private static final String TAG = "ProcessLifecycle";

    @Override
    public int getId() {
        // The identity hash stays the same for this object's whole life, so the id given at
        // registration still finds the object at removal.
        return System.identityHashCode(this);
    }

    @Override
    public void onActivityCreated(ActivityComponent activity, Bundle savedInstanceState) {
        VeloceLog.debug(TAG, "created " + activity.activityName + " in " + activity.processName);
    }

    @Override
    public void onActivityStarted(ActivityComponent activity) {
    }

    @Override
    public void onActivityResumed(ActivityComponent activity) {
    }

    @Override
    public void onActivityPaused(ActivityComponent activity) {
    }

    @Override
    public void onActivityStopped(ActivityComponent activity) {
    }

    @Override
    public void onActivitySaveInstanceState(ActivityComponent activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(ActivityComponent activity) {
        // The log names the activity and its process only, not the package.
        VeloceLog.debug(TAG, "destroyed " + activity.activityName + " in " + activity.processName);
    }

    @Override
    public void onBackgroundToForeground(ActivityComponent activity) {
    }

    @Override
    public void onForegroundToBackground(ActivityComponent activity) {
    }
}
