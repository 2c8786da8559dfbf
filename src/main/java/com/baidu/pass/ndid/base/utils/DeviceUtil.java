/*
 * Static helpers for permission state, the app's version name and a hashed device id. The two
 * lookups log any failure and return an empty string instead of throwing.
 */
package com.baidu.pass.ndid.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.baidu.android.common.security.MD5Util;

/**
 * Device and app facts for the device-info packet.
 */
public class DeviceUtil {

    public static boolean hasPermission(String permission, Context context) {
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }

    /** The device's CUID: upper-case MD5 hex of its ANDROID_ID. */
    public static String getCuid(Context context) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // String.valueOf turns a null ANDROID_ID into the text "null", so a hash is still
            // computed rather than failing.
            return MD5Util.toMd5(String.valueOf(androidId).getBytes("UTF-8"), true);
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }
}
