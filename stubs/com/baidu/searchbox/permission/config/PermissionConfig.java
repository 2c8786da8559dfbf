// Stand-in for the Baidu searchbox permission config: the resources the host's dialogs draw from, here the app's own.
package com.baidu.searchbox.permission.config;

import android.content.res.Resources;

import com.baidu.searchbox.common.runtime.AppRuntime;

public final class PermissionConfig {
    private static final PermissionConfig INSTANCE = new PermissionConfig();

    private PermissionConfig() {
    }

    public static PermissionConfig getInstance() {
        return INSTANCE;
    }

    /** Null before the app has started. */
    public Resources getResources() {
        return AppRuntime.getAppContext() == null ? null : AppRuntime.getAppContext().getResources();
    }
}
