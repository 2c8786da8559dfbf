// Stand-in for the AnyThink ad SDK: builds tracking records and sends show tracking.
package com.anythink.core.common.utils;

import android.content.Context;

import com.anythink.core.common.entity.PlaceStrategy;
import com.anythink.core.common.entity.TrackingInfo;
import com.anythink.core.common.track.EventTracker;

public final class TrackingInfoHelper {
    private TrackingInfoHelper() {
    }

    public static TrackingInfo createTrackingInfo(String requestId, String placementId, String format,
            PlaceStrategy placeStrategy, String adsourceId, String unitGroupId, int refreshFlag) {
        TrackingInfo info = new TrackingInfo();
        info.setRequestId(requestId);
        info.setPlacementId(placementId);
        info.setFormat(format);
        info.setUnitId(unitGroupId);
        return info;
    }

    public static void sendShowTracking(Context context, TrackingInfo trackingInfo) {
        EventTracker.getInstance(context).trackEvent(2, trackingInfo);
    }
}
