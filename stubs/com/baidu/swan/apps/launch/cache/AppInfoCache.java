// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// cached app infos.
package com.baidu.swan.apps.launch.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class AppInfoCache {
    private static final AppInfoCache INSTANCE = new AppInfoCache();
    private final Map<String, Object> infos = new ConcurrentHashMap<>();

    public static AppInfoCache getInstance() {
        return INSTANCE;
    }

    public void clear() {
        infos.clear();
    }
}
