// Stand-in for the AnyThink ad SDK: keeps the ad events it is sent (event id and placement).
package com.anythink.core.common.track;

import android.content.Context;

import com.anythink.core.common.entity.TrackingInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventTracker {
    private static final EventTracker INSTANCE = new EventTracker();
    public final List<String> events = new CopyOnWriteArrayList<>();

    public static EventTracker getInstance(Context context) {
        return INSTANCE;
    }

    public void trackEvent(int event, TrackingInfo trackingInfo) {
        trackEventAt(event, trackingInfo, System.currentTimeMillis());
    }

    public void trackEventAt(int event, TrackingInfo trackingInfo, long time) {
        events.add(event + ":" + (trackingInfo == null ? "" : trackingInfo.getPlacementId()));
    }
}
