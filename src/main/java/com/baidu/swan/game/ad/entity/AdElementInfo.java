/*
 * Wraps one ad's JSON and reads each field on demand, so every getter reflects the object it was
 * built with. Missing fields come back as "" for text and 0 for numbers, because the optString,
 * optInt and optLong calls fall back to those. Only the receive time is stored apart from the
 * JSON, fixed once in the constructor.
 */
package com.baidu.swan.game.ad.entity;

import org.json.JSONObject;

/**
 * One ad from the ad server. Times are in seconds except createTime (ms, when it was received).
 * actionType 1 opens a page, 2 downloads an app. monitors holds the tracking URLs by event
 * ({"show":[...],"click":[...],...}).
 */
public class AdElementInfo {
    private final JSONObject json;
    /**
     * Set once from the wall clock in ms when this wrapper is built; it is never read from the
     * JSON, so it marks arrival on the device rather than any server time.
     */
    private final long createTime;

    public AdElementInfo(JSONObject json) {
        this.json = json;
        this.createTime = System.currentTimeMillis();
    }

    public boolean isVideoAd() {
        // A video ad is one with a non-empty "video_url"; a missing key gives "" and so false.
        return !json.optString("video_url").isEmpty();
    }

    public int getActionType() {
        return json.optInt("action_type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public String getAppName() {
        return json.optString("app_name");
    }

    public String getPackageName() {
        return json.optString("package_name");
    }

    public String getIconUrl() {
        return json.optString("icon_url");
    }

    public String getImageUrl() {
        return json.optString("image_url");
    }

    public String getVideoUrl() {
        return json.optString("video_url");
    }

    public String getClickUrl() {
        return json.optString("click_url");
    }

    public String getEndCardUrl() {
        return json.optString("end_card_url");
    }

    public String getEndFrameHtml() {
        return json.optString("end_frame_html");
    }

    public String getBannerHtml() {
        return json.optString("banner_html");
    }

    public String getPopupJumpUrl() {
        return json.optString("popup_jump_url");
    }

    public int getDuration() {
        return json.optInt("duration");
    }

    public int getRewardTime() {
        return json.optInt("reward_time");
    }

    public int getCloseTime() {
        return json.optInt("close_time");
    }

    /**
     * 0 when the server gives none.
     */
    public long getCacheTime() {
        return json.optLong("cache_time");
    }

    public long getCreateTime() {
        return createTime;
    }

    public JSONObject getMonitors() {
        // A missing "monitors" key, or one that is not an object, gives a new empty object, so
        // callers can chain optJSONArray(event) without a null check; that call then gives null
        // for an event the ad lacks.
        JSONObject monitors = json.optJSONObject("monitors");
        return monitors == null ? new JSONObject() : monitors;
    }
}
