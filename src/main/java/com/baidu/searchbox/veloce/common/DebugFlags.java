package com.baidu.searchbox.veloce.common;

import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.runtime.VeloceRuntime;

/**
 * Debug switch of the engine and the host's version.
 */
public class DebugFlags {
    public static final boolean DEBUG = false;
    public static final boolean debug = DEBUG;

    public static boolean isDebug() {
        return DEBUG;
    }

    /**
     * The host's versionName, "" when unknown.
     */
    public static String getHostVersion() {
        try {
            String name = VeloceRuntime.getHostContext().getPackageManager()
                    .getPackageInfo(VeloceRuntime.getHostPkg(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            return "";
        }
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10" > "1.9"); an empty version is the
     * lowest. Returns a negative number, 0 or a positive number.
     */
    public static int compareVersions(String v1, String v2) {
        if (TextUtils.isEmpty(v1) || TextUtils.isEmpty(v2)) {
            return TextUtils.isEmpty(v1) ? (TextUtils.isEmpty(v2) ? 0 : -1) : 1;
        }
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? parse(a[i]) : 0;
            long y = i < b.length ? parse(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static long parse(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
