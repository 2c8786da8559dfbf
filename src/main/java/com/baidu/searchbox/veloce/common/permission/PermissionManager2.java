/*
 * Keeps one process-wide map from request code to the PermissionCallback waiting for that
 * request's result. Callers register with addCallback. VelocePermissionActivity fetches the
 * callback by its own request code, calls it, then removes it. Registering the same code again
 * replaces the earlier callback.
 */
package com.baidu.searchbox.veloce.common.permission;

import com.baidu.searchbox.veloce.common.permission.request.PermissionRequester;

import java.util.HashMap;
import java.util.Map;

public class PermissionManager2 {
    private static PermissionManager2 instance = new PermissionManager2();
    /**
     * addCallback and removeCallback lock on the class object around changes to this map.
     */
    private Map<Integer, PermissionRequester.PermissionCallback> callbacks;
    private PermissionManager2() {
        callbacks = new HashMap<>();
    }

    public static PermissionManager2 getInstance() {
        return instance;
    }

    /**
     * VelocePermissionActivity started with this request code hands its result to the callback.
     */
    public void addCallback(int requestCode, PermissionRequester.PermissionCallback callback) {
        synchronized (PermissionManager2.class) {
            callbacks.put(requestCode, callback);
        }
    }

    void removeCallback(int requestCode) {
        synchronized (PermissionManager2.class) {
            if (callbacks != null && callbacks.containsKey(requestCode)) {
                callbacks.remove(requestCode);
            }
        }
    }

    /**
     * Returns null when nothing is registered for the code.
     */
    PermissionRequester.PermissionCallback getCallback(int requestCode) {
        if (callbacks == null || !callbacks.containsKey(requestCode)) {
            return null;
        }
        return callbacks.get(requestCode);
    }
}
