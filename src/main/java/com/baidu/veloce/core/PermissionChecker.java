package com.baidu.veloce.core;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.veloce.VeloceConfig;
import com.baidu.veloce.pm.VeloceAppManagerClient;

/**
 * Which packages a hosted app's service calls may reach unchanged: those installed on the device,
 * which the system serves itself. A hosted package is served by the engine's stubs instead.
 */
public class PermissionChecker {

    public static boolean isPermitted(String pkg) {
        if (TextUtils.isEmpty(pkg) || VeloceAppManagerClient.getInstance().isVeloceAppPackage(pkg)) {
            return false;
        }
        Context context = VeloceConfig.getInstance().getContext();
        try {
            return context != null && context.getPackageManager().getPackageInfo(pkg, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
