// Stand-in for the AnyThink ad SDK: show ids and the track log.
package com.anythink.core.common.utils;

import android.util.Log;

import com.anythink.core.common.entity.TrackingInfo;

public final class AdTrackUtils {
    private AdTrackUtils() {
    }

    public static String createShowId(long loadTime, String unitId, long showTime) {
        return unitId + "_" + loadTime + "_" + showTime;
    }

    public static void logEvent(TrackingInfo trackingInfo, String event, String result, String msg) {
        Log.i("anythink", event + " " + result + " " + (trackingInfo == null ? "" : trackingInfo.getPlacementId()) + " " + msg);
    }
}
