// Stand-in for the swan runtime (the host's mini-program engine, not in the tree):
// the app's in-memory cache.
package com.baidu.swan.apps.storage.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SwanAppCacheManager {
    private static final SwanAppCacheManager INSTANCE = new SwanAppCacheManager();
    private final Map<String, Object> cache = new ConcurrentHashMap<>();

    public static SwanAppCacheManager getInstance() {
        return INSTANCE;
    }

    public void release() {
        cache.clear();
    }
}
