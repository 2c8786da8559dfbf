// Stand-in for the AnyThink ad SDK: one loaded ad and its tracking record.
package com.anythink.core.api;

import com.anythink.core.common.entity.TrackingInfo;

public class BaseAd {
    private TrackingInfo trackingInfo;

    public TrackingInfo getTrackingInfo() {
        return trackingInfo;
    }

    public void setTrackingInfo(TrackingInfo trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    /** The unit group the ad was filled from; null when it came from no group. */
    public Object getmUnitgroupInfo() {
        return trackingInfo == null ? null : trackingInfo.getUnitId();
    }
}
