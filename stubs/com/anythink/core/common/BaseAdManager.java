// Stand-in for the AnyThink ad SDK: loads and keeps the ads of one placement.
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.base.SdkManager;
import com.anythink.core.common.entity.AdCacheInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAdManager {
    /** The caches of all placements, by cache key. */
    protected static final Map<String, AdCache> adCacheMap = new ConcurrentHashMap<>();
    protected final Context context;
    protected final String placementId;
    protected String scenario = "";

    public BaseAdManager(Context context, String placementId) {
        this.context = context.getApplicationContext();
        this.placementId = placementId;
        SdkManager.getInstance().setContext(this.context);
    }

    /** Makes the placement's cache when it has none, then starts a load of its one ad unit. */
    protected void loadAd(Context context, String format, String placementId, LoadRequest request) {
        String key = CacheKeyManager.getInstance().putCacheKey(placementId, format);
        AdCache cache = adCacheMap.get(key);
        if (cache == null) {
            cache = createAdCache(request);
            cache.placementId = placementId;
            cache.adFormat = format;
            adCacheMap.put(key, cache);
        }
        cache.requestId = String.valueOf(System.currentTimeMillis());
        startLoad(placementId, "0", request);
    }

    /** The first cached ad not shown yet, or null. */
    protected AdCacheInfo getReadyAd(Context context, boolean forShow) {
        AdCache cache = adCacheMap.get(CacheKeyManager.getInstance().getCacheKey(placementId));
        if (cache != null) {
            for (AdCacheInfo info : cache.ads) {
                if (info.getShowCount() <= 0) {
                    return info;
                }
            }
        }
        return null;
    }

    protected void removeAdCache(AdCacheInfo info) {
        AdCache cache = adCacheMap.get(CacheKeyManager.getInstance().getCacheKey(placementId));
        if (cache != null) {
            cache.ads.remove(info);
        }
    }

    /** The stand-in keeps no status beyond its caches. */
    protected void refreshStatus() {
    }

    public abstract boolean isReady();

    public abstract AdCache createAdCache(LoadRequest request);

    public abstract void onLoadSuccess(LoadRequest request);

    public abstract void onLoadFail(LoadRequest request, com.anythink.core.api.AdError adError);

    public abstract boolean startLoad(String unitId, String adsourceId, LoadRequest request);
}
