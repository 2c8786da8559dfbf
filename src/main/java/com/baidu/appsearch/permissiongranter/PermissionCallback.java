/*
 * Receives the outcome of one permission request, as granted, denied or cancelled, each naming the
 * permission.
 */
package com.baidu.appsearch.permissiongranter;

public interface PermissionCallback {
    void onGranted(String permission);

    void onDenied(String permission);

    void onCancelled(String permission);

}
