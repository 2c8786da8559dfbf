package com.baidu.swan.apps.setting.data;

import org.json.JSONObject;

/**
 * An app's setting from the settings server: whether the app is forbidden, its grant state
 * (above 0 granted, 0 not asked yet, below 0 refused) and until when it holds (ms, 0 for ever).
 */
public class SettingInfo {
    public final String appKey;
    public final boolean forbidden;
    public final int grantState;
    public final long expireTime;

    public SettingInfo(String appKey, boolean forbidden, int grantState, long expireTime) {
        this.appKey = appKey;
        this.forbidden = forbidden;
        this.grantState = grantState;
        this.expireTime = expireTime;
    }

    /**
     * Reads {"forbidden":bool,"grant_state":int,"expire_time":ms}.
     */
    public static SettingInfo fromJson(String appKey, JSONObject data) {
        return new SettingInfo(appKey, data.optBoolean("forbidden"), data.optInt("grant_state"),
                data.optLong("expire_time"));
    }

    public boolean isValid() {
        return expireTime == 0 || System.currentTimeMillis() < expireTime;
    }
}
