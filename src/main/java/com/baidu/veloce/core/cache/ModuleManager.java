/*
 * Holds a process-wide registry of VeloceModule objects keyed by name, reached through a lazily
 * created singleton; init passes one Context to every registered module in HashMap iteration
 * order, which is unspecified.
 */
package com.baidu.veloce.core.cache;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class ModuleManager {
    private static ModuleManager instance;
    private static Map<String, VeloceModule> modules = new HashMap<String, VeloceModule>();

    private ModuleManager() {

    }

    public static ModuleManager getInstance() {
        if (instance == null) {
            synchronized (ModuleManager.class) {
                if (instance == null) {
                    instance = new ModuleManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        for (String key : modules.keySet()) {
            modules.get(key).init(context);
        }
    }
}
