package com.baidu.veloce.client.lifecycle;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.veloce.IVeloceCoreBridge;
import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.pm.VeloceAppManagerClient;
import com.baidu.veloce.util.reflect.ReflectUtil;

/**
 * Reports the hosted activities' lifecycle of this process to the package manager service, and
 * the app's moves between foreground (some activity started) and background (none); resumes and
 * pauses also go to the host's core bridge.
 */
public class LifecycleDispatcher {
    private static int sStarted;

    /**
     * The activity as the service knows it: its instance, package, process and class.
     */
    private static ActivityComponent toComponent(Activity activity) {
        String processName = null;
        try {
            ActivityInfo info = (ActivityInfo) ReflectUtil.getField(activity, "mActivityInfo");
            processName = info != null ? info.processName : null;
        } catch (IllegalAccessException e) {
            // not attached
        }
        String packageName = activity.getPackageName();
        return new ActivityComponent(System.identityHashCode(activity), packageName,
                TextUtils.isEmpty(processName) ? packageName : processName, activity.getClass().getName());
    }

    public static void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        VeloceAppManagerClient.getInstance().dispatchActivityCreated(toComponent(activity), savedInstanceState);
    }

    public static void onActivityStarted(Activity activity) {
        ActivityComponent component = toComponent(activity);
        VeloceAppManagerClient.getInstance().dispatchActivityStarted(component);
        if (sStarted++ == 0) {
            VeloceAppManagerClient.getInstance().dispatchBackgroundToForeground(component);
        }
    }

    public static void onActivityResumed(Activity activity) {
        VeloceAppManagerClient.getInstance().dispatchActivityResumed(toComponent(activity));
        onHostEvent("onActivityResumed", activity);
    }

    public static void onActivityPaused(Activity activity) {
        VeloceAppManagerClient.getInstance().dispatchActivityPaused(toComponent(activity));
        onHostEvent("onActivityPaused", activity);
    }

    /**
     * Tells the host's core bridge (its statistics and the app's start callback) of the event.
     */
    private static void onHostEvent(String event, Activity activity) {
        IVeloceCoreBridge bridge = VeloceConfig.getInstance().getCoreBridge();
        if (bridge != null) {
            bridge.onHostEvent(event, activity.getComponentName());
        }
    }

    public static void onActivityStopped(Activity activity) {
        ActivityComponent component = toComponent(activity);
        VeloceAppManagerClient.getInstance().dispatchActivityStopped(component);
        if (sStarted > 0 && --sStarted == 0) {
            VeloceAppManagerClient.getInstance().dispatchForegroundToBackground(component);
        }
    }

    public static void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        VeloceAppManagerClient.getInstance().dispatchActivitySaveInstanceState(toComponent(activity), outState);
    }

    public static void onActivityDestroyed(Activity activity) {
        VeloceAppManagerClient.getInstance().dispatchActivityDestroyed(toComponent(activity));
    }
}
