/*
 * Static helpers that read facts about the running app through AppRuntime's application context,
 * plus helpers that style an Activity's status bar and immersive mode. The channel is resolved
 * once and cached in a static field: it prefers the value stored in AppPreferences and falls back
 * to manifest meta-data, which is then written back. The window helpers OR bits into the decor
 * view's system-UI flags or mask them out, so flags set elsewhere are kept. Every window helper
 * returns early on a null activity.
 */
package com.baidu.gamenow.service.config2;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.gamenow.service.veloce.db.VeloceAppInfo;
import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * App facts (name, version, channel) and status-bar styling.
 */
public final class AppUtils {
    public static final AppUtils INSTANCE = new AppUtils();
    /**
     * The three immersive bits, set together by setFullScreenImmersive and cleared together by
     * clearFullScreenImmersive.
     */
    private static final int IMMERSIVE_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
    /**
     * Cached channel. Null means not yet resolved, while an empty value means resolved with
     * nothing found, so the lookup is not repeated in this process.
     */
    private static String channel;

    private AppUtils() {
    }

    /**
     * The install channel: the stored one, else the manifest meta-data "CHANNEL" (then stored).
     */
    public static String getChannel() {
        if (channel == null) {
            String value = AppPreferences.getInstalledAppChannel();
            // An empty stored value counts as absent, so the manifest is consulted.
            if (TextUtils.isEmpty(value)) {
                value = "";
                try {
                    Context context = AppRuntime.getAppContext();
                    Bundle metaData = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                    // metaData is null when the manifest declares no meta-data at all; a missing
                    // CHANNEL entry also leaves value empty.
                    Object meta = metaData != null ? metaData.get("CHANNEL") : null;
                    if (meta != null) {
                        value = meta.toString();
                        // Only a found value is written back, so a build without CHANNEL repeats
                        // the meta-data lookup on each new process start.
                        AppPreferences.setInstalledAppChannel(value);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // own package: not reached
                }
            }
            // The value is cached even when empty, so later calls skip both lookups.
            channel = value;
        }
        return channel;
    }

    public static String getPackageName() {
        return AppRuntime.getAppContext().getPackageName();
    }

    public static String getAppName() {
        Context context = AppRuntime.getAppContext();
        ApplicationInfo info = context.getApplicationInfo();
        return context.getPackageManager().getApplicationLabel(info).toString();
    }

    public static String getVersionName() {
        Context context = AppRuntime.getAppContext();
        try {
            // The empty fallback only covers a failed package lookup; versionName itself can still
            // be null if the manifest omits it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean hasAndroidQ() {
        // Q is API level 29.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static int getScreenHeight(Context context) {
        // Taken from the current display metrics, so the value follows the orientation.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Lays the content out under a transparent status bar.
     */
    public static void setTranslucentStatus(Activity activity) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag must be cleared and bar-background drawing enabled, otherwise
        // setStatusBarColor below has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps the
        // insets constant as bars show or hide.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Dark status-bar icons, for light pages.
     */
    public static void setLightStatusBarColor(Activity activity) {
        setLightStatusBarIcons(activity, true);
    }

    /**
     * Light status-bar icons, for dark pages.
     */
    public static void setStatusBarDarkTheme(Activity activity) {
        setLightStatusBarIcons(activity, false);
    }

    /**
     * A white status bar with dark icons.
     */
    public static void setWhiteStatusBarColor(Activity activity) {
        if (activity == null) {
            return;
        }
        // A white bar needs dark icons to stay readable, hence the light-status-bar flag that
        // follows.
        activity.getWindow().setStatusBarColor(Color.WHITE);
        setLightStatusBarIcons(activity, true);
    }

    /**
     * Hides the status and navigation bars; a swipe shows them for a while.
     */
    public static void setFullScreenImmersive(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | IMMERSIVE_FLAGS);
    }

    public static void clearFullScreenImmersive(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Masks out only the immersive bits, leaving the layout and light-icon flags as they were.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~IMMERSIVE_FLAGS);
    }

    private static void setLightStatusBarIcons(Activity activity, boolean darkIcons) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark icons. For example, darkIcons false clears
        // just that bit and keeps every other flag.
        flags = darkIcons ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /**
     * The user key a veloce game's download is started with.
     */
    public static String getDownloadKey(VeloceAppInfo info) {
        // For example, package com.example.game gives veloce_com.example.game; a null package name
        // would give veloce_null.
        return "veloce_" + info.getPackageName();
    }
}
