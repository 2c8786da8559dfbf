// Stand-in for the AnyThink ad SDK: counts the shows of each placement.
package com.anythink.core.common;

import android.content.Context;

import com.anythink.core.common.entity.AdCacheInfo;
import com.anythink.core.common.entity.TrackingInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class ShowRecordManager {
    private static final ShowRecordManager INSTANCE = new ShowRecordManager();
    private final Map<String, Integer> shows = new ConcurrentHashMap<>();

    public static ShowRecordManager getInstance() {
        return INSTANCE;
    }

    public void record(Context context, AdCacheInfo info) {
        TrackingInfo trackingInfo = info.getBaseAd().getTrackingInfo();
        String placementId = trackingInfo == null ? "" : trackingInfo.getPlacementId();
        shows.merge(placementId, 1, Integer::sum);
    }

    public int getShowCount(String placementId) {
        Integer count = shows.get(placementId);
        return count == null ? 0 : count;
    }
}
