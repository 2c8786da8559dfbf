// Stand-in for the Weibo SDK's WbSdk (the served SDK lacks it): install state and the Weibo app check.
package com.sina.weibo.sdk;

import android.content.Context;
import android.content.pm.PackageManager;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo authInfo;

    /**
     * Throws until install has run.
     */
    public static void checkInit() {
        if (authInfo == null) {
            throw new RuntimeException("Weibo SDK is not installed");
        }
    }

    public static void install(Context context, AuthInfo info) {
        authInfo = info;
    }

    /**
     * True when the Weibo app is installed.
     */
    public static boolean isWbInstall(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.sina.weibo", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
