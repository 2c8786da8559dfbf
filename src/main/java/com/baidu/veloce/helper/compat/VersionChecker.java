package com.baidu.veloce.helper.compat;

import android.os.Build;

/**
 * The Android versions the engine's code paths depend on.
 */
public class VersionChecker {
    /** Oreo and later keep provider references in holder objects. */
    public static boolean isAboveOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /** From Nougat on ART compiles by profile, so a hosted app's dex is loaded ahead of its start. */
    public static boolean shouldPreOpt() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    /** From Q on an app may no longer run dex2oat itself; the system compiles loaded dex. */
    public static boolean isUpToDate() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** From Q on loading a dex file compiles it, whether or not an oat file exists. */
    public static boolean isHighVersion() {
        return isUpToDate();
    }
}
