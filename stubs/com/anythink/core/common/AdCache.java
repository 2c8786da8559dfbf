// Stand-in for the AnyThink ad SDK: the ads loaded for one placement, waiting to be shown.
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.entity.AdCacheInfo;
import com.anythink.core.common.entity.PlaceStrategy;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AdCache {
    protected final Context context;
    protected String requestId = "";
    protected String placementId = "";
    protected String adFormat = "";
    protected PlaceStrategy placeStrategy = new PlaceStrategy("");
    protected int refreshFlag;
    final List<AdCacheInfo> ads = new CopyOnWriteArrayList<>();

    protected AdCache(Context context) {
        this.context = context;
    }

    public abstract void notifyLoaded();

    public abstract void notifyLoadFailed(AdError adError);

    public abstract void clearListener();

    /** A failed ad leaves the cache. */
    protected void handleFailure(BaseAd ad, AdError adError) {
        for (AdCacheInfo info : ads) {
            if (info.getBaseAd() == ad) {
                ads.remove(info);
            }
        }
    }

    public abstract void setTimeout(BaseAd ad);

    public void release() {
        ads.clear();
    }

    public void add(AdCacheInfo info) {
        setTimeout(info.getBaseAd());
        ads.add(info);
    }
}
