package com.baidu.swan.apps.util;

import android.content.res.Configuration;

import com.baidu.searchbox.common.runtime.AppRuntime;

/**
 * Device kinds on which dialog messages get wider side padding.
 */
public final class DeviceTypeUtils {
    private DeviceTypeUtils() {
    }

    /**
     * A large or extra large screen (a pad).
     */
    public static boolean isPaddedMessageDevice() {
        int size = AppRuntime.getAppContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * The system runs in its tablet configuration (smallest width of 600dp or more).
     */
    public static boolean isPaddedMessageSystem() {
        return AppRuntime.getAppContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
