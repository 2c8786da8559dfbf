/*
 * Maps one JSON object of the mission list onto a MissionListItemInfo by reading the app id,
 * activity id and resource key.
 */
package com.baidu.gamenow.gamedistribute.rule;

import org.json.JSONObject;

public class MissionListItemParser {


    public static MissionListItemInfo fillFromJson(MissionListItemInfo info, JSONObject jsonObject) {
        if (jsonObject == null || info == null) {
            return null;
        }
        // A missing app_id or activity_id becomes -1, and a missing resource_key becomes an empty
        // string.
        info.setAppId(jsonObject.optLong("app_id", -1));
        info.setActivityId(jsonObject.optInt("activity_id", -1));
        info.setResourceKey(jsonObject.optString("resource_key"));
        return info;
    }

    public static MissionListItemInfo parse(JSONObject jsonObject) {
        return jsonObject == null ? null : fillFromJson(new MissionListItemInfo(), jsonObject);
    }
}
