/*
 * Lazily builds one PermissionDatabase on the first getInstance call and returns that same object
 * afterwards.
 */
package com.baidu.gamenow.service.cloudcontrol.ioc;

public class ProcessorsHolder {
    private static volatile PermissionDatabase instance;

    public static synchronized PermissionDatabase getInstance() {
        PermissionDatabase permissionDatabase;
        synchronized (ProcessorsHolder.class) {
            // The class lock is held here, so concurrent first calls create just one.
            if (instance == null) {
                instance = new PermissionDatabase();
            }
            permissionDatabase = instance;
        }
        return permissionDatabase;
    }
}
