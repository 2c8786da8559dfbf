// Stand-in for the AnyThink ad SDK: the cache key of each placement that was loaded.
package com.anythink.core.common;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CacheKeyManager {
    private static final CacheKeyManager INSTANCE = new CacheKeyManager();
    private final Map<String, String> keys = new ConcurrentHashMap<>();

    public static CacheKeyManager getInstance() {
        return INSTANCE;
    }

    /** Empty for a placement never loaded. */
    public String getCacheKey(String placementId) {
        String key = keys.get(placementId);
        return key == null ? "" : key;
    }

    String putCacheKey(String placementId, String format) {
        String key = format + "_" + placementId;
        keys.put(placementId, key);
        return key;
    }
}
