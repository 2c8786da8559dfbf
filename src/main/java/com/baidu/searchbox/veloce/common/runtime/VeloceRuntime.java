package com.baidu.searchbox.veloce.common.runtime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * The host app as the engine sees it: its context, package and version, and whether this ROM
 * can run hosted apps.
 */
public class VeloceRuntime {
    private static Context sHostContext;

    public static void initHostContext(Context context) {
        Context app = context.getApplicationContext();
        sHostContext = app != null ? app : context;
    }

    public static Context getHostContext() {
        return sHostContext;
    }

    public static String getHostPkg() {
        return sHostContext != null ? sHostContext.getPackageName() : null;
    }

    /**
     * The host's versionCode, "" when unknown.
     */
    public static String getVersionCode() {
        try {
            PackageInfo info = sHostContext.getPackageManager().getPackageInfo(getHostPkg(), 0);
            return String.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                    ? info.getLongVersionCode() : info.versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Hosted swan apps need ART's class loading (Lollipop and later).
     */
    public static boolean isRomSupportVeloce() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Hosted native apps need the same.
     */
    public static boolean isRomSupportNa() {
        return isRomSupportVeloce();
    }
}
