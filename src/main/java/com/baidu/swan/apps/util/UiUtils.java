package com.baidu.swan.apps.util;

import android.content.res.Resources;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * System bar sizes and dp conversion for views.
 */
public final class UiUtils {
    private UiUtils() {
    }

    /**
     * The system's navigation bar height, 0 where it has none.
     */
    public static int getNavigationBarHeight() {
        Resources res = AppRuntime.getAppContext().getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
