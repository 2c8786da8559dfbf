/*
 * Keeps, per owner name, a list of activity lifecycle callbacks, and sends each hosted activity
 * event to all of them. Every dispatch first copies the callbacks under the class lock through
 * all(), then calls them without holding the lock. This means a callback may add or remove
 * callbacks while an event is being delivered. Alongside the callbacks, sResumed records the last
 * resumed activity per "package/process" key: resumed sets it, and destroyed clears it only for
 * that same activity.
 */
package com.baidu.veloce.server.lifecycle;

import android.os.Bundle;

import com.baidu.veloce.client.lifecycle.ActivityComponent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fans the activity events of hosted apps out to the callbacks registered per owner.
 */
public class LifecycleHelper {
    /**
     * Because the map is a LinkedHashMap, events reach owners in the order each owner was first
     * added, and then each owner's callbacks in the order they were added.
     */
    private static final Map<String, List<IActivityLifecycle>> sCallbacks = new LinkedHashMap<>();
    /** The last resumed activity of each hosted process ("package/process"). */
    private static final Map<String, ActivityComponent> sResumed = new LinkedHashMap<>();

    /**
     * Duplicates are not checked, so a callback added twice receives every event twice.
     */
    public static synchronized void add(String owner, IActivityLifecycle callback) {
        List<IActivityLifecycle> list = sCallbacks.get(owner);
        if (list == null) {
            list = new ArrayList<>();
            sCallbacks.put(owner, list);
        }
        list.add(callback);
    }

    /**
     * Every callback with that id is removed, not just the first. A list left empty stays in the
     * map.
     */
    public static synchronized void remove(String owner, int callbackId) {
        List<IActivityLifecycle> list = sCallbacks.get(owner);
        if (list != null) {
            for (Iterator<IActivityLifecycle> it = list.iterator(); it.hasNext(); ) {
                if (it.next().getId() == callbackId) {
                    it.remove();
                }
            }
        }
    }

    public static synchronized void removeAll(String owner) {
        sCallbacks.remove(owner);
    }

    /**
     * Registers the listener that follows a started process of the package (owner = package).
     */
    public static synchronized void registerProcess(String packageName, ProcessLifecycleListener listener) {
        // A package gets at most one ProcessLifecycleListener. A later one is ignored, even if it
        // is a different instance.
        List<IActivityLifecycle> list = sCallbacks.get(packageName);
        if (list != null) {
            for (IActivityLifecycle callback : list) {
                if (callback instanceof ProcessLifecycleListener) {
                    return;
                }
            }
        }
        // add is also synchronized on the class. Java monitors are reentrant, so this call does
        // not block.
        add(packageName, listener);
    }

    /**
     * The snapshot lets the dispatch methods run callbacks outside the lock, and a concurrent add
     * or remove does not disturb the loop.
     */
    private static synchronized List<IActivityLifecycle> all() {
        List<IActivityLifecycle> result = new ArrayList<>();
        for (List<IActivityLifecycle> list : sCallbacks.values()) {
            result.addAll(list);
        }
        return result;
    }

    public static void created(ActivityComponent activity, Bundle savedInstanceState) {
        for (IActivityLifecycle callback : all()) {
            callback.onActivityCreated(activity, savedInstanceState);
        }
    }

    public static void started(ActivityComponent activity) {
        for (IActivityLifecycle callback : all()) {
            callback.onActivityStarted(activity);
        }
    }

    /**
     * The activity last resumed in the package's process, null when none or it was destroyed.
     */
    public static synchronized ActivityComponent getActivityComponent(String packageName, String processName) {
        // The key joins the two names with a slash, for example package "a.b" and process
        // "a.b:remote" give "a.b/a.b:remote".
        return sResumed.get(packageName + "/" + processName);
    }

    public static void resumed(ActivityComponent activity) {
        synchronized (LifecycleHelper.class) {
            // A newer resume in the same process replaces the earlier activity.
            sResumed.put(activity.packageName + "/" + activity.processName, activity);
        }
        for (IActivityLifecycle callback : all()) {
            callback.onActivityResumed(activity);
        }
    }

    public static void paused(ActivityComponent activity) {
        for (IActivityLifecycle callback : all()) {
            callback.onActivityPaused(activity);
        }
    }

    public static void stopped(ActivityComponent activity) {
        for (IActivityLifecycle callback : all()) {
            callback.onActivityStopped(activity);
        }
    }

    public static void saveInstanceState(ActivityComponent activity, Bundle outState) {
        for (IActivityLifecycle callback : all()) {
            callback.onActivitySaveInstanceState(activity, outState);
        }
    }

    public static void destroyed(ActivityComponent activity) {
        synchronized (LifecycleHelper.class) {
            String key = activity.packageName + "/" + activity.processName;
            ActivityComponent resumed = sResumed.get(key);
            // The entry is cleared only when its id matches the destroyed activity. Destroying an
            // older activity after a newer one resumed leaves the newer one in place.
            if (resumed != null && resumed.id == activity.id) {
                sResumed.remove(key);
            }
        }
        for (IActivityLifecycle callback : all()) {
            callback.onActivityDestroyed(activity);
        }
    }

    public static void backgroundToForeground(ActivityComponent activity) {
        for (IActivityLifecycle callback : all()) {
            callback.onBackgroundToForeground(activity);
        }
    }

    public static void foregroundToBackground(ActivityComponent activity) {
        for (IActivityLifecycle callback : all()) {
            callback.onForegroundToBackground(activity);
        }
    }
}
