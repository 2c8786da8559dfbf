package com.baidu.swan.apps.util;

import android.os.Build;

/**
 * Which maker's ROM the device runs, by its manufacturer.
 */
public final class RomUtils {
    private RomUtils() {
    }

    public static boolean isHuawei() {
        return is("huawei") || is("honor");
    }

    public static boolean isMIUI() {
        return is("xiaomi");
    }

    public static boolean isOPPO() {
        return is("oppo");
    }

    public static boolean isVIVO() {
        return is("vivo");
    }

    private static boolean is(String manufacturer) {
        return manufacturer.equalsIgnoreCase(Build.MANUFACTURER);
    }
}
