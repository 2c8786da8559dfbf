package com.android.support.appcompat;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

/**
 * Keeps an activity on the theme its manifest entry names: set before its window is made, and
 * applied again after onCreate so nothing in between overrides it.
 */
public final class ActivityCompatHelper {

    private ActivityCompatHelper() {
    }

    /** Call before super.onCreate; returns the manifest theme (0 when none). */
    public static int beforeCreate(Activity activity) {
        int themeResId;
        try {
            ActivityInfo info = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0);
            themeResId = info.getThemeResource();
        } catch (PackageManager.NameNotFoundException e) {
            themeResId = 0;
        }
        if (themeResId != 0) {
            activity.setTheme(themeResId);
        }
        return themeResId;
    }

    /** Call after super.onCreate with what beforeCreate returned. */
    public static void afterCreate(Activity activity, int themeResId) {
        if (themeResId != 0) {
            activity.getTheme().applyStyle(themeResId, true);
        }
    }
}
