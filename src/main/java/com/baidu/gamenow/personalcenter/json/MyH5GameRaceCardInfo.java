package com.baidu.gamenow.personalcenter.json;

import com.baidu.gamenow.gamedistribute.info.BaseCardInfo;

import org.json.JSONObject;

/**
 * An H5 game race the user took part in: the game, the user's rank, the beans won and when.
 */
public class MyH5GameRaceCardInfo extends BaseCardInfo {
    private String appName;
    private String iconUrl;
    private int rank;
    private long rewardCount;
    /** Seconds. */
    private long raceTime;
    private long gameId;

    /**
     * A card's json with "module_data": {"app_name", "icon_url", "rank", "reward_count",
     * "race_time", "game_id"}; null without module_data.
     */
    public static MyH5GameRaceCardInfo parseFromJson(JSONObject cardJson) {
        JSONObject json = cardJson.optJSONObject("module_data");
        if (json == null) {
            return null;
        }
        MyH5GameRaceCardInfo info = new MyH5GameRaceCardInfo();
        info.appName = json.optString("app_name");
        info.iconUrl = json.optString("icon_url");
        info.rank = json.optInt("rank");
        info.rewardCount = json.optLong("reward_count");
        info.raceTime = json.optLong("race_time");
        info.gameId = json.optLong("game_id");
        return info;
    }

    public String getAppName() {
        return appName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getRank() {
        return rank;
    }

    public long getRewardCount() {
        return rewardCount;
    }

    public long getRaceTime() {
        return raceTime;
    }

    public long getGameId() {
        return gameId;
    }
}
