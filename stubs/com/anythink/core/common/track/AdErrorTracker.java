// Stand-in for the AnyThink ad SDK: keeps the ad errors it is sent.
package com.anythink.core.common.track;

import com.anythink.core.api.AdError;
import com.anythink.core.common.entity.TrackingInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AdErrorTracker {
    /** Each tracked error with the placement it happened on. */
    public static final List<String> ERRORS = new CopyOnWriteArrayList<>();

    private AdErrorTracker() {
    }

    public static void trackError(TrackingInfo trackingInfo, AdError adError) {
        ERRORS.add(trackingInfo.getPlacementId() + ":" + adError.getCode() + ":" + adError.getDesc());
    }
}
