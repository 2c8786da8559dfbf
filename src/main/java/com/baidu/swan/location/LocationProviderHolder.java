/*
 * Creates one shared LocationProvider on first use; because the getter is synchronized, concurrent
 * first calls all get the same instance.
 */
package com.baidu.swan.location;

public class LocationProviderHolder {
    private static volatile LocationProvider instance = null;
    public static synchronized LocationProvider getInstance() {
        if (instance == null) {
            instance = new LocationProvider();
        }
        return instance;
    }
}
