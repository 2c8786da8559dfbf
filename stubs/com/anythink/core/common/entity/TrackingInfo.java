// Stand-in for the AnyThink ad SDK: the tracking record of one ad request or show.
package com.anythink.core.common.entity;

public class TrackingInfo {
    public String showScenario;
    private String placementId = "";
    private String requestId = "";
    private String format = "";
    private String segmentId = "";
    private String unitId = "";
    private String showId = "";
    private long loadTime;
    private boolean timeoutFlag;

    public String getPlacementId() {
        return placementId;
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public void setSegmentId(String segmentId) {
        this.segmentId = segmentId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getShowId() {
        return showId;
    }

    public void setShowId(String showId) {
        this.showId = showId;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void setLoadTime(long loadTime) {
        this.loadTime = loadTime;
    }

    public boolean isTimeout() {
        return timeoutFlag;
    }

    public void setTimeoutFlag(boolean timeoutFlag) {
        this.timeoutFlag = timeoutFlag;
    }
}
