/*
 * Parses a task entry into a RankItemInfo: base card fields first, then race and task ids, title,
 * coins, status, date, race type, reward description, reward type and game id. parseFromJson
 * allocates the object and delegates to fillFromJson.
 */
package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfoParser;

import org.json.JSONObject;

public class TaskInfoParser {
    public static RankItemInfo fillFromJson(RankItemInfo rankItemInfo, JSONObject jSONObject) {
        // The shared card parser runs before the null check, so it also gets null arguments.
        BaseCardInfoParser.fillFromJson(rankItemInfo, jSONObject);
        if (jSONObject == null || rankItemInfo == null) {
            rankItemInfo = null;
        } else {
            // Unlike RaceInfoParser, a missing "race_id" gives 0, not -1.
            rankItemInfo.setRaceId(jSONObject.optInt("race_id"));
            rankItemInfo.setTaskId(jSONObject.optInt("task_id"));
            rankItemInfo.setTaskTitle(jSONObject.optString("task_title"));
            // "task_coins" and "task_date" are read as longs, and every other numeric key here as
            // an int.
            rankItemInfo.setTaskCoins(jSONObject.optLong("task_coins"));
            rankItemInfo.setTaskStatus(jSONObject.optInt("task_status"));
            rankItemInfo.setTaskDate(jSONObject.optLong("task_date"));
            rankItemInfo.setRaceType(jSONObject.optInt("race_type"));
            rankItemInfo.setRewardDesc(jSONObject.optString("reward_desc"));
            rankItemInfo.setRewardType(jSONObject.optInt("reward_type"));
            rankItemInfo.setGameId(jSONObject.optInt("game_id"));
        }
        return rankItemInfo;
    }

    public static RankItemInfo parseFromJson(JSONObject jSONObject) {
        return jSONObject == null ? null : fillFromJson(new RankItemInfo(), jSONObject);
    }
}
