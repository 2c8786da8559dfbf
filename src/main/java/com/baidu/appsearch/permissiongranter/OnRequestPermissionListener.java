package com.baidu.appsearch.permissiongranter;

/**
 * Gets the results of a PermissionManager request, one per permission, in the order asked.
 */
public interface OnRequestPermissionListener {
    void onResult(String[] permissions, int[] results);
}
