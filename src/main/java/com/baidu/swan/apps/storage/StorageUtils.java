package com.baidu.swan.apps.storage;

import android.text.TextUtils;

import com.baidu.swan.apps.runtime.SwanAppContext;

/**
 * Names of a swan app's storage.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /**
     * One preferences name per app id; "default" without an app.
     */
    public static String getPrefsName(SwanAppContext app) {
        String appId = app == null ? null : app.getAppId();
        return TextUtils.isEmpty(appId) ? "default" : appId;
    }
}
