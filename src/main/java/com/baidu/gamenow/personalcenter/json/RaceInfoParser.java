/*
 * Fills a RaceInfo from JSON with race id and type, the game's name and icon, the user's rank, and
 * the reward time and beans; parseFromJson allocates the object and fillFromJson fills it.
 */
package com.baidu.gamenow.personalcenter.json;

import org.json.JSONObject;

public class RaceInfoParser {
    public static RaceInfo fillFromJson(RaceInfo raceInfo, JSONObject jSONObject) {
        if (jSONObject == null || raceInfo == null) {
            raceInfo = null;
        } else {
            // A missing "race_id" gives -1 rather than 0, so an id of 0 stays apart from an absent
            // one: {} yields raceId -1 but raceType 0.
            raceInfo.setRaceId(jSONObject.optInt("race_id", -1));
            raceInfo.setRaceType(jSONObject.optInt("race_type"));
            raceInfo.setAppName(jSONObject.optString("app_name"));
            raceInfo.setAppIcon(jSONObject.optString("app_icon"));
            raceInfo.setMyRank(jSONObject.optInt("my_rank"));
            // The reward time is read as a long, while the reward beans are an int.
            raceInfo.setRewardTime(jSONObject.optLong("reward_time"));
            raceInfo.setRewardBeans(jSONObject.optInt("reward_beans"));
        }
        return raceInfo;
    }

    public static RaceInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new RaceInfo(), jSONObject);
    }
}
