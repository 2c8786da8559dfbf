/*
 * Reports whether the device runs Android M or later, where permissions are requested at runtime.
 */
package com.baidu.searchbox.veloce.common.permission.request;

import android.os.Build;

public class PermissionUtils {
    public static final String TAG = PermissionUtils.class.getSimpleName();

    public static boolean supportsRuntimePermissions() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
