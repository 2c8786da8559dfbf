/*
 * Static display helpers: screen size from the default display's metrics, dp to pixel conversion,
 * orientation tests on an ActivityInfo, navigation bar height from a framework dimension resource,
 * and notch detection. hasNotch runs four vendor-specific probes and then the platform cutout API
 * in a fixed order, returning on the first positive. The probes that use reflection log any
 * failure and report no notch rather than throwing.
 */
package com.baidu.veloce.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.DisplayCutout;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.util.reflect.ReflectUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ScreenUtil {

    /**
     * Get screen'width
     */
    @SuppressWarnings("deprecation")
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Without a WindowManager the metrics stay zeroed, so the result is 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.widthPixels;
    }

    /**
     * Get screen'height
     */
    @SuppressWarnings("deprecation")
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Same fallback as getScreenWidth: a missing WindowManager gives 0.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
        }
        return dm.heightPixels;
    }

    /**
     * dp转成px
     *
     * @param dp dp值
     * @return 查询后的px值
     */
    public static int dp2px(Context context, float dp) {
        // Multiplies dp by the display density and truncates toward zero; at density 2.625, 10 dp
        // gives 26.25 and returns 26.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 是否为纵向
     */
    public static boolean isPortrait(final ActivityInfo info) {
        // Only these four portrait constants count; unspecified, sensor, behind and other free
        // orientations make both this and isLandscape return false.
        return (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                || (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT)
                || (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT)
                || (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
    }

    /**
     * 是否为横向
     */
    public static boolean isLandscape(final ActivityInfo info) {
        return (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
                || (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE)
                || (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)
                || (info.screenOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
    }

    /**
     * 获取Navigation Bar的高度
     */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();

        // The framework dimension is looked up by name at run time, and 0 is returned when it does
        // not exist; the value is the configured height and does not show whether the bar is
        // currently visible.
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public static boolean hasNotch(Activity activity) {
        // check whether the current device has an xiaomi notch
        if (hasMiuiNotch()) {
            return true;
        }

        // check whether current device has huawei notch
        if (hasHuaweiNotch()) {
            return true;
        }

        // check whether current device has oppo notch
        if (hasOppoNotch(activity)) {
            return true;
        }

        // check whether current device reports a notch through FtFeature
        if (hasFtNotch(activity)) {
            return true;
        }

        // check whether current device is AndroidP notch
        if (hasAndroidPNotch(activity)) {
            // Reached only when every probe reported no notch or failed.
            return true;
        }

        return false;
    }

    /**
     * check whether current device is AndroidP notch
     */
    @TargetApi(Build.VERSION_CODES.P)
    private static boolean hasAndroidPNotch(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // getRootWindowInsets is null until the decor view is attached to a window, so
                // calling before the activity's window is attached reports no notch; any exception
                // is logged and also returns false.
                View decorView = activity.getWindow().getDecorView();
                if (decorView != null) {
                    WindowInsets windowInsets = decorView.getRootWindowInsets();
                    if (windowInsets != null) {
                        DisplayCutout displayCutout = windowInsets.getDisplayCutout();
                        if (displayCutout != null) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            VeloceLog.warn("Display", e.getMessage());
        }
        return false;
    }

    /**
     * Xiaomi judgement
     */
    private static boolean isXiaomi() {
        // Exact, case-sensitive comparison of the manufacturer string with a fixed vendor name.
        return "Xiaomi".equals(Build.MANUFACTURER);
    }

    /**
     * check whether the current device has an miui notch
     */
    private static boolean hasMiuiNotch() {

        if (isXiaomi()) {
            try {
                // SystemProperties is not public API, so getInt is called by reflection with the
                // property name and a default of 0; only the value 1 counts, and a missing
                // property reads as 0.
                int notch = (Integer) ReflectUtil.invokeStaticMethod(Class.forName("android.os.SystemProperties"),
                        "getInt", new Object[]{"ro.miui.notch", 0});
                if (notch == 1) {
                    return true;
                }
            } catch (ClassNotFoundException e) {
                VeloceLog.warn("Display", e.getMessage());
            } catch (NoSuchMethodException e) {
                VeloceLog.warn("Display", e.getMessage());
            } catch (IllegalAccessException e) {
                VeloceLog.warn("Display", e.getMessage());
            } catch (IllegalArgumentException e) {
                VeloceLog.warn("Display", e.getMessage());
            } catch (InvocationTargetException e) {
                VeloceLog.warn("Display", e.getMessage());
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * check whether current device has huawei notch
     */
    private static boolean hasHuaweiNotch() {
        boolean hasNotch = false;
        try {
            // Calls a static no-argument method on a vendor class; on other devices the class is
            // missing, the failure is logged and false is returned, and a null result fails the
            // unboxing and is caught the same way.
            hasNotch = (Boolean) ReflectUtil.invokeStaticMethod(Class.forName("com.huawei.android.util.HwNotchSizeUtil"),
                    "hasNotchInScreen", new Object[0]);
        } catch (ClassNotFoundException e) {
            VeloceLog.warn("Display", e.getMessage());
        } catch (NoSuchMethodException e) {
            VeloceLog.warn("Display", e.getMessage());
        } catch (Exception e) {
            VeloceLog.warn("Display", e.getMessage());
        }
        return hasNotch;
    }

    /**
     * Oppo judgement
     */
    private static boolean hasOppoNotch(Context context) {
        // Asks PackageManager for a vendor-defined system feature name; devices without that
        // feature return false.
        return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    /**
     * check whether current device reports a notch through
     * android.util.FtFeature
     */
    private static boolean hasFtNotch(Context context) {
        boolean hasNotch = false;

        try {
            ClassLoader cl = context.getClassLoader();
            // The class is loaded through the context's class loader and isFeatureSupport is
            // called with a fixed flag value; any failure, including a missing class or method, is
            // logged and reported as no notch.
            Class FtFeature = cl.loadClass("android.util.FtFeature");
            Method get = FtFeature.getMethod("isFeatureSupport", int.class);

            hasNotch = (boolean) get.invoke(FtFeature, 0x00000020);
        } catch (ClassNotFoundException e) {
            VeloceLog.warn("Display", e.getMessage());
        } catch (NoSuchMethodException e) {
            VeloceLog.warn("Display", e.getMessage());
        } catch (Exception e) {
            VeloceLog.warn("Display", e.getMessage());
        }

        return hasNotch;
    }
}
