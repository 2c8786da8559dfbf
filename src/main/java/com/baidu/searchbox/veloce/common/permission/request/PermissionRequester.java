/*
 * Requests permissions for an activity in one of two ways, chosen by platform level. On M and
 * later it calls Activity.requestPermissions, and the system delivers the answer to the activity's
 * onRequestPermissionsResult. Below M it checks each permission with PackageManager and hands the
 * results to a PermissionCallback on the main thread. Below M, an activity that does not implement
 * PermissionCallback receives no answer.
 */
package com.baidu.searchbox.veloce.common.permission.request;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

public class PermissionRequester extends BasePermissionHelper {
    public static interface PermissionCallback {
        void onResult(int requestCode, String permissions[], int[] grantResults);
    }

    public static void requestPermissions(
            final Activity activity,
            final String[] permissions,
            int requestCode) {

        if (PermissionUtils.supportsRuntimePermissions()) {
            requestPermissionsDirect(activity, permissions, requestCode);
        } else if (activity instanceof PermissionCallback) {
            requestPermissionsWithCallback(activity, permissions, requestCode, (PermissionCallback) activity);
        }
    }

    /**
     * Reached only from requestPermissions after its runtime-permission check was false, so in
     * that path the else branch runs.
     */
    private static void requestPermissionsWithCallback(
            final Activity activity,
            final String[] permissions,
            final int requestCode,
            PermissionCallback callback) {

        if (PermissionUtils.supportsRuntimePermissions()) {
            requestPermissionsDirect(activity, permissions, requestCode);
        } else {
            // Nothing is posted when the activity is finishing or there is no callback.
            if (!activity.isFinishing() && callback != null) {
                // Posting to the main looper makes the callback run later on the main thread,
                // after the caller returns, much like the system's asynchronous answer.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        int[] grantResults = new int[permissions.length];
                        PackageManager packageManager = activity.getPackageManager();
                        String packageName = activity.getPackageName();

                        final int permissionCount = permissions.length;
                        for (int i = 0; i < permissionCount; i++) {
                            // Each entry is PERMISSION_GRANTED or PERMISSION_DENIED, at the same
                            // index as its permission name.
                            grantResults[i] = packageManager.checkPermission(permissions[i], packageName);
                        }

                        callback.onResult(requestCode, permissions, grantResults);
                    }
                });
            }
        }
    }

    /**
     * Does nothing below M, where Activity.requestPermissions is not available.
     */
    public static void requestPermissionsDirect(
            final Activity activity,
            final String[] permissions,
            int requestCode) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }
}
