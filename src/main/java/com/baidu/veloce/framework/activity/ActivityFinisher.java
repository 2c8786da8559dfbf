/*
 * Finishes an activity through the system's activity service, reached by reflection. It picks
 * whichever service object the running Android version exposes and reports the call's result as a
 * boolean.
 */
package com.baidu.veloce.framework.activity;

import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.util.reflect.ReflectUtil;

/**
 * Asks the system to finish an activity by its token, with its result.
 */
public class ActivityFinisher {
    public static boolean finish(IBinder token, int resultCode, Intent resultData) {
        try {
            Object service;
            // From Android 12 (S) on, finishActivity lives on ActivityClient; earlier releases
            // expose it on the activity manager service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                service = ReflectUtil.invokeStaticMethod(Class.forName("android.app.ActivityClient"), "getInstance");
            } else {
                service = ReflectUtil.invokeStaticMethod(Class.forName("android.app.ActivityManager"), "getService");
            }
            Object result = ReflectUtil.invokeMethod(service, "finishActivity", token, resultCode, resultData, 0);
            return Boolean.TRUE.equals(result);
        } catch (Exception e) {
            VeloceLog.warn("ActivityFinisher", e);
            return false;
        }
    }
}
