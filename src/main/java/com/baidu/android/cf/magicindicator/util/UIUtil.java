/*
 * Converts dp to whole pixels and reads the screen width, both from the context's display metrics.
 */
package com.baidu.android.cf.magicindicator.util;

import android.content.Context;

/**
 * Unit conversions for the tab strip.
 */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dipToPx(Context context, double dip) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
        // gives 27.5 + 0.5 = 28 px.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
