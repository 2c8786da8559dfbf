/*
 * Collects Android compatibility helpers: checks on the API level, toasts and service starts moved
 * to other threads, checks on intent action strings, a reflection workaround for screen
 * orientation, and construction of Resources from an outside path. The orientation workaround is a
 * pair of calls. releaseFixedOrientation2 clears a translucent or floating activity's fixed
 * orientation on API 26 and returns the old value. fixOrientation later takes that value back and
 * writes it again. Both read the hidden mActivityInfo field, and both use the private
 * isTranslucentOrFloating and isFixedOrientation checks to decide whether to act.
 */
package com.baidu.veloce.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.StringRes;
import android.util.Log;
import android.widget.Toast;

import com.baidu.searchbox.veloce.common.DebugFlags;
import com.baidu.searchbox.veloce.common.utils.ExecutorUtils;
import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 用于兼容性处理
 */
public class CompatUtils {
    /**
     * Read once when the class loads. Every debug log in this class checks this copy, so later
     * changes to the debug flag are not seen.
     */
    private static boolean DEBUG = DebugFlags.isDebug();

    /**
     * 判断是否为API 25之后的版本（含API 25上的预览版）
     *
     * @return true表示API 25之后的版本或API 25上的预览版
     */
    public static boolean isNougatMr1OrLater() {
        // Preview builds report the previous SDK_INT with a non-zero preview number. So SDK 25
        // with preview 1 counts as later, while SDK 25 with preview 0, or SDK 24, does not.
        return Build.VERSION.SDK_INT > 25
                || Build.VERSION.SDK_INT == 25
                && getPreviewSdkInt() > 0;
    }


    /**
     * 判断是否API 24级别以上版本（即Nougat）
     *
     * @return 是否Nougat
     */
    public static boolean isNougatOrLater() {
        // 24 is the Nougat API level, and no preview check is made here.
        return Build.VERSION.SDK_INT >= 24;
    }


    /**
     * 获取系统预览版本的版本号
     *
     * @return 预览版本的版本号
     */
    private static int getPreviewSdkInt() {
        // PREVIEW_SDK_INT 自API 23起提供
        if (Build.VERSION.SDK_INT >= 23) {
            // Any Throwable while reading the field is swallowed, and the method falls back to 0,
            // which means a release build.
            try {
                return Build.VERSION.PREVIEW_SDK_INT;
            } catch (Throwable ignored) {
            }
        }
        // Below API 23 the field is not read at all.
        return 0;
    }


    /**
     * 在主线程显示Toast
     *
     * @param resId resID
     * @param len   长短
     */
    public static void showToast(@StringRes final int resId, final int len) {
        // Posting through ExecutorUtils lets callers on any thread show a toast. The toast uses
        // the host context, not one passed in by the caller.
        ExecutorUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VeloceRuntime.getHostContext(), resId, len).show();
            }
        });
    }


    /**
     * 在主线程显示Toast
     *
     * @param message 消息
     * @param len     长短
     */
    public static void showToast(final String message, final int len) {
        // Same thread handoff as the resource-id overload, with literal text in place of a string
        // resource.
        ExecutorUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(VeloceRuntime.getHostContext(), message, len).show();
            }
        });
    }

    /**
     * 在后台启动服务
     *
     * @param context 上下文
     * @param intent  带启动参数的Intent
     */
    public static void startServiceInBackground(final Context context,
                                                final Intent intent) {
        // The start happens on a background thread, so this returns before the service starts, and
        // a failure is only logged, never reported to the caller.
        ExecutorUtils.runInBackground(new Runnable() {
            @Override
            public void run() {
                // A null context makes the task do nothing instead of throwing on the worker
                // thread.
                if (context != null) {
                    try {
                        context.startService(intent);
                    } catch (Exception e) {
                        VeloceLog.logException(e);
                    }
                }
            }
        });
    }

    /**
     * 判断是否是Veloce相关的Intent
     *
     * @param intent Intent
     * @return 是否是Veloce Intent
     */
    public static boolean isVeloceIntent(Intent intent) {
        // Exact, case-sensitive match against three action strings. A null intent or a null action
        // gives false.
        return intent != null
                && intent.getAction() != null
                && (intent.getAction().equals("com.baidu.veloce.START_VELOCE_APP")
                || intent.getAction().equals("com.baidu.swan.launcher") // Swan Intent
                || intent.getAction().equals("com.baidu.veloce.swan.start_swan_app"));
    }


    /**
     * 判断是否是内部使用的Veloce Intent
     *
     * @param intent Intent
     * @return 是否是Veloce Intent
     */
    public static boolean isInternalVeloceIntent(Intent intent) {
        // Prefix match, so any action that begins with this string qualifies, including longer
        // variants.
        return intent != null
                && intent.getAction() != null
                && intent.getAction().startsWith("internal.app.invoke.veloce");
    }


    /**
     * 判断是否是浏览器直接调用的Http Intent
     *
     * @param intent Intent
     * @return 是否是浏览器Intent
     */
    public static boolean isBrowsableHttpIntent(Intent intent) {
        return intent != null
                && intent.getAction() != null
                && Intent.ACTION_VIEW.equals(intent.getAction())
                && intent.getCategories() != null
                && intent.getCategories().contains(Intent.CATEGORY_BROWSABLE)
                && intent.getData() != null
                && ("http".equalsIgnoreCase(intent.getData().getScheme())
                || "https".equalsIgnoreCase(intent.getData().getScheme()));
    }

    /**
     * Compact Activity切换时导致方向错乱问题的一个修复方案(仅在Android O上对透明或浮动的页面起作用)，在需要Fix的地方调此方法，
     * 在对应时机调用fixOrientation即可
     *
     * @param activity 需要fix的页面
     * @return 原来的方向
     */
    public static int releaseFixedOrientation2(Activity activity) {
        if (DEBUG) {
            Log.d("ScreenOrientationCompat", "releaseFixedOrientation() called with: activity = [" + activity + "]");
        }
        // Returned unchanged when the workaround does not apply, which tells fixOrientation to do
        // nothing.
        int originOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        // Acts only on API 26 exactly, only for a host whose targetSdkVersion is above 26, and
        // only for a translucent or floating activity that currently has a fixed orientation.
        // Every other case skips the reflection.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && VeloceRuntime.getHostContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O
                && isTranslucentOrFloating(activity)
                && isFixedOrientation(activity)) {
            try {
                // Reads the activity's private ActivityInfo by reflection, then that object's
                // screenOrientation field.
                Field mActivityInfoField = android.app.Activity.class.getDeclaredField("mActivityInfo");
                mActivityInfoField.setAccessible(true);
                Object mActivityInfo = mActivityInfoField.get(activity);
                Field screenOrientationField = ActivityInfo.class.getDeclaredField("screenOrientation");
                screenOrientationField.setAccessible(true);
                // This value is what gets returned, so the caller can restore it later with
                // fixOrientation.
                originOrientation = screenOrientationField.getInt(mActivityInfo);
                if (originOrientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so the activity no longer counts as
                    // having a fixed orientation.
                    screenOrientationField.setInt(mActivityInfo, -1);
                    if (DEBUG) {
                        Log.d("ScreenOrientationCompat", "set " + activity.getComponentName() + " screenOrientation to UNSPECIFIED");
                    }
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                // Failures are logged only in debug builds. The method still returns whatever was
                // read before the failure, which is UNSPECIFIED if the read itself failed.
                if (DEBUG) {
                    Log.e("Utils", "releaseFixedOrientation reflect fail", e);
                }
            }
        }
        return originOrientation;
    }

    /**
     * Compact Activity切换时导致方向错乱问题的一个修复方案(仅在Android O上对透明或浮动的页面起作用)，在需要Fix的地方调此方法，
     * 在对应时机调用fixOrientation即可
     *
     * @param activity          需要fix的页面
     * @param originOrientation 原来的方向（用于还原）
     */
    public static void fixOrientation(Activity activity, int originOrientation) {
        if (DEBUG) {
            Log.d("ScreenOrientationCompat", "fixedOrientation() called with: activity = [" + activity + "], orientation = [" + originOrientation + "]");
        }
        // UNSPECIFIED means releaseFixedOrientation2 changed nothing, so there is nothing to
        // restore.
        if (originOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            return;
        }
        // Same conditions as the release step, except the fixed check is negated. After the
        // release step sets UNSPECIFIED, the activity is no longer fixed, and that is exactly the
        // state this restores from.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O
                && VeloceRuntime.getHostContext().getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.O   // 只有targetSdk大于O才需要处理
                && isTranslucentOrFloating(activity) // 只管透明 和 floating
                && !isFixedOrientation(activity) // 非fixed orientation
        ) {
            try {
                Field mActivityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                mActivityInfoField.setAccessible(true);
                Object mActivityInfo = mActivityInfoField.get(activity);
                Field screenOrientationField = ActivityInfo.class.getDeclaredField("screenOrientation");
                screenOrientationField.setAccessible(true);
                // Writes the value back only while the field is still UNSPECIFIED, so an
                // orientation set in the meantime is not overwritten.
                if (screenOrientationField.getInt(mActivityInfo) == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                    screenOrientationField.setInt(mActivityInfo, originOrientation);
                    if (DEBUG) {
                        Log.d("ScreenOrientationCompat", "set " + activity.getComponentName() + " screenOrientation to " + originOrientation);
                    }
                }
            } catch (NoSuchFieldException | IllegalAccessException e) {
                if (DEBUG) {
                    Log.e("Utils", "isTranslucentOrFloating reflect fail", e);
                }
            }
        }
    }

    /**
     * Reflect方法来判断当前的Activity是不是透明或者浮动的
     *
     * @param activity activity实例
     * @return true：透明或浮动
     */
    private static boolean isTranslucentOrFloating(Activity activity) {
        // Stays false if any reflection step fails. An unreadable theme is then treated as opaque
        // and not floating, and the orientation workaround is skipped.
        boolean isTranslucentOrFloating = false;

        try {
            // The Window styleable array and its attribute indexes are internal platform
            // constants, so they are read by reflection.
            Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
            Field windowStyleField = styleableClass.getDeclaredField("Window");
            windowStyleField.setAccessible(true);
            int[] windowStyle = (int[]) windowStyleField.get(null);

            // Resolves the activity's theme against that array. Each Window_* value read below is
            // an index into it.
            TypedArray ta = activity.obtainStyledAttributes(windowStyle);

            Field windowIsTranslucentField = styleableClass.getDeclaredField("Window_windowIsTranslucent");
            windowIsTranslucentField.setAccessible(true);
            int windowIsTranslucent = windowIsTranslucentField.getInt(null);

            Field windowSwipeToDismissField = styleableClass.getDeclaredField("Window_windowSwipeToDismiss");
            windowSwipeToDismissField.setAccessible(true);
            int windowSwipeToDismiss = windowSwipeToDismissField.getInt(null);

            Field windowIsFloatingField = styleableClass.getDeclaredField("Window_windowIsFloating");
            windowIsFloatingField.setAccessible(true);
            int windowIsFloating = windowIsFloatingField.getInt(null);

            boolean translucent = ta.getBoolean(windowIsTranslucent, false);
            // Swipe-to-dismiss counts only when the theme sets no translucent value at all, so an
            // explicit windowIsTranslucent=false overrides it.
            boolean isSwipe = (!ta.hasValue(windowIsTranslucent)
                    && ta.getBoolean(windowSwipeToDismiss, false));

            boolean floating = ta.getBoolean(windowIsFloating, false);
            // For example, floating true, translucent false and swipe false gives true.
            isTranslucentOrFloating = floating || translucent || isSwipe;
        } catch (Exception e) {
            if (DEBUG) {
                Log.e("Utils", "isTranslucentOrFloating reflect fail", e);
            }
        }
        return isTranslucentOrFloating;
    }

    /**
     * Reflect方法来判断当前的Activity是否是fixed方向的
     *
     * @param activity activity实例
     * @return true：固定横屏/竖屏
     */
    private static boolean isFixedOrientation(Activity activity) {
        boolean isFixed = false;
        try {
            // Calls the hidden ActivityInfo.isFixedOrientation on this activity's own
            // ActivityInfo. Any failure, including a missing method, gives false.
            Field mActivityInfoField = android.app.Activity.class.getDeclaredField("mActivityInfo");
            mActivityInfoField.setAccessible(true);
            Object mActivityInfo = mActivityInfoField.get(activity);
            Method isFixedMethod = ActivityInfo.class.getDeclaredMethod("isFixedOrientation");
            isFixedMethod.setAccessible(true);
            isFixed = (boolean) isFixedMethod.invoke(mActivityInfo);
        } catch (Exception e) {
            if (DEBUG) {
                Log.e("Utils", "isFixedOrientation reflect fail", e);
            }
        }
        return isFixed;
    }


    /**
     * 将apk或者assets目录提供内容转换成Resource
     *
     * @param context 用于获取显示参数和配置的上下文
     * @param external apk或目录的路径
     * @return 基于该路径创建的Resources
     */
    public static Resources createResources(Context context, String external) throws ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // Builds a new AssetManager through its no-argument constructor and registers the given
        // apk or directory through the hidden addAssetPath.
        Class assetsClass = Class.forName("android.content.res.AssetManager");
        Object assetsObject = assetsClass.getConstructor((Class<?>[]) null).newInstance((Object[]) null);
        Method addAssetPathMethod = assetsClass.getDeclaredMethod("addAssetPath", String.class);
        addAssetPathMethod.invoke(assetsObject, external);
        Class<Resources> resourceClass = Resources.class;
        Resources resources = context.getResources();
        // Display metrics and configuration are taken from the given context, so the new Resources
        // matches its screen and configuration. All reflection exceptions propagate to the caller.
        Constructor c = resourceClass.getConstructor(assetsObject.getClass(), resources.getDisplayMetrics().getClass(),
                resources.getConfiguration().getClass());

        return (Resources) c.newInstance(assetsObject, resources.getDisplayMetrics(), resources.getConfiguration());
    }
}
