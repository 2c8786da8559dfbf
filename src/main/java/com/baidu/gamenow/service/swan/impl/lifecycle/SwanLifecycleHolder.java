/*
 * Lazily creates one shared SwanLifecycleImpl and returns it. Creation is guarded by the class
 * lock, so concurrent first calls all get the same object.
 */
package com.baidu.gamenow.service.swan.impl.lifecycle;

public class SwanLifecycleHolder {

    private static volatile SwanLifecycleImpl instance;

    public static synchronized SwanLifecycleImpl getInstance() {
        if (instance == null) {
            instance = new SwanLifecycleImpl();
        }
        return instance;
    }
}
