package com.baidu.veloce.server.lifecycle;

import android.os.Bundle;

import com.baidu.veloce.client.lifecycle.ActivityComponent;

/**
 * Told of the activities of hosted apps, in the process of the package manager service.
 */
public interface IActivityLifecycle {
    /** Identifies the callback among its owner's, for removal. */
    int getId();

    void onActivityCreated(ActivityComponent activity, Bundle savedInstanceState);

    void onActivityStarted(ActivityComponent activity);

    void onActivityResumed(ActivityComponent activity);

    void onActivityPaused(ActivityComponent activity);

    void onActivityStopped(ActivityComponent activity);

    void onActivitySaveInstanceState(ActivityComponent activity, Bundle outState);

    void onActivityDestroyed(ActivityComponent activity);

    void onBackgroundToForeground(ActivityComponent activity);

    void onForegroundToBackground(ActivityComponent activity);
}
