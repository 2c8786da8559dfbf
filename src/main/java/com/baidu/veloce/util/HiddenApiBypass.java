/*
 * On Android P and later, a static initializer looks up the VMRuntime instance and its
 * setHiddenApiExemptions method once, and callers then pass signature prefixes to that method.
 * Below P, or if the lookup failed, both fields stay null and every exemption call returns false.
 */
package com.baidu.veloce.util;

import android.os.Build;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;

import java.lang.reflect.Method;

/**
 * HiddenApiBypass通过反射绕过第三方non-sdk白名单限制
 */
public class HiddenApiBypass {
    private static Object vmRuntime = null;
    private static Method exemptMethod;

    static {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The VMRuntime members are found by invoking Class.forName and
                // Class.getDeclaredMethod through Method objects rather than by calling them
                // directly.
                Method forName = Class.class.getDeclaredMethod("forName"
                        , String.class);
                Method getDeclaredMethod = Class.class.getDeclaredMethod("getDeclaredMethod"
                        , String.class, Class[].class);

                Class<?> clazz = (Class<?>) forName.invoke(null, "dalvik.system.VMRuntime");

                Method getRuntime = (Method) getDeclaredMethod.invoke(clazz, "getRuntime", null);

                exemptMethod = (Method) getDeclaredMethod.invoke(clazz, "setHiddenApiExemptions",
                        new Class[]{String[].class});
                vmRuntime = getRuntime.invoke(null);
            }
        } catch (Throwable e) {
            VeloceLog.error("NonSdkManager", "reflect bootstrap failed:", e);
        }
    }

    public static int getExemptionStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 0 means no exemption is needed (below P) or the call was applied; -1 means the
            // reflective call could not be made.
            return exemptAll() ? 0 : -1;
        } else {
            return 0;
        }
    }

    /**
     * 绕过non-sdk黑名单
     */
    public static boolean exemptAll() {
        // Every class type descriptor starts with L, so this single prefix matches all classes.
        return addExemptions("L");
    }

    /**
     * 将类加入白名单
     */
    public static boolean addExemptions(String... signatures) {
        //return false when running on < P devices
        if ((vmRuntime == null) || (exemptMethod == null)) return false;

        try {
            exemptMethod.invoke(vmRuntime, new Object[]{signatures});
        } catch (Throwable e) {
            return false;
        }

        return true;
    }
}
