package com.baidu.gamenow.gamedistribute.rule;

/**
 * A game's mission race: the game's app id and resource key, and the race's activity id.
 */
public class MissionListItemInfo {
    private long appId;
    private int activityId;
    private String resourceKey;

    public long getAppId() {
        return appId;
    }

    public void setAppId(long appId) {
        this.appId = appId;
    }

    public int getActivityId() {
        return activityId;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public String getResourceKey() {
        return resourceKey;
    }

    public void setResourceKey(String resourceKey) {
        this.resourceKey = resourceKey;
    }
}
