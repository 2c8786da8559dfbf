// Stand-in for the AnyThink ad SDK: what a splash listener is told about the ad.
package com.anythink.core.api;

import com.anythink.core.common.entity.TrackingInfo;

public class AdInfo {
    private String placementId = "";

    public static AdInfo fromAd(BaseAd ad) {
        AdInfo info = new AdInfo();
        TrackingInfo trackingInfo = ad == null ? null : ad.getTrackingInfo();
        if (trackingInfo != null) {
            info.placementId = trackingInfo.getPlacementId();
        }
        return info;
    }

    public String getPlacementId() {
        return placementId;
    }
}
