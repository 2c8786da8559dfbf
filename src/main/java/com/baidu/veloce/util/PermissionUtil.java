/*
 * Answers whether the host package declares a permission in its manifest, caching the
 * requested-permission set read from PackageManager, and marks a fixed set of phone and SMS
 * permissions as sensitive. isDangerousNotGranted combines the two checks: it is true for a
 * sensitive permission the package does not request.
 */
package com.baidu.veloce.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.baidu.searchbox.veloce.common.utils.log.VeloceLog;
import com.baidu.veloce.VeloceConfig;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public class PermissionUtil {

    /**
     * Filled once at class load; isSensitivePermission matches exact permission strings only.
     */
    private static final HashSet<String> DANGEROUS_PERMISSIONS = new HashSet<>();

    static {
        DANGEROUS_PERMISSIONS.add(Manifest.permission.CALL_PHONE);
        DANGEROUS_PERMISSIONS.add(Manifest.permission.SEND_SMS);
        DANGEROUS_PERMISSIONS.add(Manifest.permission.READ_SMS);
    }

    private static Set<String> cachedPermissions;

    public static Set<String> getRequestedPermissions() {
        // Stays null when the package requests no permissions or the lookup throws, including a
        // null context from VeloceConfig, so callers must handle null.
        Set<String> requestedPermissions = null;
        Context context = VeloceConfig.getInstance().getContext();
        try {
            PackageInfo systemManifest = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            if (null != systemManifest && null != systemManifest.requestedPermissions && systemManifest.requestedPermissions.length > 0) {
                requestedPermissions = new HashSet<>(Arrays.asList(systemManifest.requestedPermissions));
            }

        } catch (Exception e) {
            VeloceLog.printException(e);
        }
        return requestedPermissions;
    }

    public static boolean hasPermission(String p) {
        if (!TextUtils.isEmpty(p)) {
            // A null or empty cache is reloaded on every call, so a package that requests nothing
            // queries PackageManager each time; a non-empty set is kept for the life of the
            // process.
            if (cachedPermissions == null || cachedPermissions.size() == 0) {
                cachedPermissions = getRequestedPermissions();
            }
            // Only the manifest's requested list is checked, not whether the permission was
            // granted at runtime.
            if (cachedPermissions != null && cachedPermissions.contains(p)) {
                return true;
            }
        }
        return false;
    }

    public static boolean isSensitivePermission(String permission) {
        return DANGEROUS_PERMISSIONS.contains(permission);
    }

    public static boolean isDangerousNotGranted(String permission) {
        return isSensitivePermission(permission) && !hasPermission(permission);
    }
}
