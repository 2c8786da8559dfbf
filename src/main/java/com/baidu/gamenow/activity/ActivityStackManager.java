package com.baidu.gamenow.activity;

import android.app.Activity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's live activities, oldest first; ActivityLifecycleHolder adds each one when it is
 * created and removes it when it is destroyed.
 */
public final class ActivityStackManager {
    private static final List<Activity> activityStack = new CopyOnWriteArrayList<>();

    private ActivityStackManager() {
    }

    public static List<Activity> getActivityStack() {
        return activityStack;
    }

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }
}
