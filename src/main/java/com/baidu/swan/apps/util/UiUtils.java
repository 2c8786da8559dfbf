package com.baidu.swan.apps.util;

import com.baidu.searchbox.common.runtime.AppRuntime;
import com.baidu.veloce.util.ScreenUtil;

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
        return ScreenUtil.getNavigationBarHeight(AppRuntime.getAppContext());
    }

    public static int dp2px(float dp) {
        return DensityUtils.dp2px(dp);
    }
}
